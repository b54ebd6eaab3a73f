/*
 * Binds followed cartoons as cover cards with a title, a VIP-dependent status icon and a fixed
 * cover height computed once in the constructor. Each row's view is tagged with its CartoonItem so
 * code holding the view can read the item back.
 */
package com.lorretec.compat.cartoon.adapter;

import android.DisplayUtil;
import android.ImageLoader;
import android.RoundOutlineProvider;
import android.UserSession;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.CartoonItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonFollowAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * Pixel height for every cover: subtract dpToPx(76) from the screen width, divide by 3, then
     * scale by 140/100. With a 1080px screen and dpToPx(76) of 228, (1080 - 228) / 3 = 284, and
     * 284 * 140 / 100 = 397 after integer division.
     */
    public final int itemHeight;

    public CartoonFollowAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_follow, data);

        itemHeight = (DisplayUtil.getInstance().getScreenWidth() - DisplayUtil.getInstance().dpToPx(76.0F)) / 3 * 140 / 100;
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (null != item) {
            helper.itemView.setTag(item);

            ImageView statusView = helper.getView(R.id.item_book_status);
            // The status icon and the cover both begin with the VIP or non-VIP drawable, chosen
            // from the session at bind time, before loadImageSimple is asked for the cover URL.
            statusView.setImageResource(UserSession.getInstance().isVip() ? R.drawable.status_kjit_zokoqm_wamncd_svsey_vip : R.drawable.status_nttgua_lul_mfd_asar_noimal);

            //更新布局高度
            View bookContent = helper.getView(R.id.item_book_group);
            ViewGroup.LayoutParams params = bookContent.getLayoutParams();
            params.height = itemHeight;

            //设置圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RoundOutlineProvider provider = new RoundOutlineProvider(DisplayUtil.getInstance().dpToPx(3));
                // Runs only on API 21 and later, where outline providers exist, giving the cover
                // group 3dp rounded corners.
                bookContent.setOutlineProvider(provider);
            }

            helper.setText(R.id.item_book_title, item.getTitle());

            ImageView coverView = helper.getView(R.id.item_book_cover);
            coverView.setImageResource(UserSession.getInstance().isVip() ? R.drawable.status_kjit_zokoqm_wamncd_svsey_vip : R.drawable.status_nttgua_lul_mfd_asar_noimal);
            ImageLoader.getInstance().loadImageSimple(coverView, item.getCover());
        }
    }

}

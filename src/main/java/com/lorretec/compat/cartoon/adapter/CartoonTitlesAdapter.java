/*
 * Binds CartoonItem rows to the item_cartoon_titles layout: a bold title, intro, tags, a status
 * icon and a cover of fixed height. The status icon and the cover placeholder both depend on
 * UserSession.getInstance().isVip(). The cover is rounded with a 3dp outline on API 21 and above.
 * Its height always comes from coverHeight, which is computed once from dpToPx(80), so every row's
 * cover is the same size whatever the image.
 */
package com.lorretec.compat.cartoon.adapter;

import android.UserSession;
import android.ImageLoader;
import android.DisplayUtil;
import android.os.Build;
import android.RoundOutlineProvider;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.CartoonItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonTitlesAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * With dpToPx(80) at 240, the height is 240 * 105 / 78 = 323 after integer division.
     */
    public final int coverHeight = DisplayUtil.getInstance().dpToPx(80) * 105 / 78;

    public CartoonTitlesAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_titles, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        // A null item leaves the recycled row exactly as it was last bound.
        if(item != null) {
            helper.itemView.setTag(item);
            TextView titleTv = helper.getView(R.id.item_title);
            titleTv.setText(item.getTitle());
            // Bolding is done through the paint with fake bold, not through a typeface change, and
            // is reapplied on each bind.
            titleTv.getPaint().setFakeBoldText(true);
            ImageView statusIcon = helper.getView(R.id.item_book_status);
            // The status icon and the cover placeholder both use the drawable chosen by
            // UserSession.getInstance().isVip().
            statusIcon.setImageResource(UserSession.getInstance().isVip() ? R.drawable.status_kjit_zokoqm_wamncd_svsey_vip : R.drawable.status_nttgua_lul_mfd_asar_noimal);
            // Intro goes to item_desp and tags to item_dec, both as plain strings.
            helper.setText(R.id.item_desp, item.getIntro())
                    .setText(R.id.item_dec, item.getTags());
            ImageView itemCover = helper.getView(R.id.item_cover);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemCover.setOutlineProvider(new RoundOutlineProvider(DisplayUtil.getInstance().dpToPx(3)));
            }
            // The height is written into the existing LayoutParams; the cover view's width comes
            // from the layout.
            itemCover.getLayoutParams().height = coverHeight;
            // Setting a drawable first replaces the image a recycled view still holds before
            // ImageLoader.getInstance().loadImageSimple loads the new cover.
            itemCover.setImageResource(UserSession.getInstance().isVip() ? R.drawable.status_kjit_zokoqm_wamncd_svsey_vip : R.drawable.status_nttgua_lul_mfd_asar_noimal);
            ImageLoader.getInstance().loadImageSimple(itemCover, item.getCover());
        }
    }
}

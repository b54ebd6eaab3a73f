/*
 * Binds CartoonItem rows to the item_cartoon_item_ver_grid layout. Each row has a title, an intro
 * and a rounded cover whose height is computed once from half of the screen width less dpToPx(30).
 * The crosswise image is preferred, with the regular cover as fallback.
 */
package com.lorretec.compat.cartoon.adapter;

import android.ImageLoader;
import android.DisplayUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.CartoonItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonsVerticalGridAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * Division by 2 truncates before scaling. With getScreenWidth() at 1080 and dpToPx(30) at 90,
     * 990 / 2 = 495, then 495 * 118 / 172 = 339.
     */
    public final int coverHeight = (DisplayUtil.getInstance().getScreenWidth() - DisplayUtil.getInstance().dpToPx(30)) /2  * 118 / 172;

    public CartoonsVerticalGridAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver_grid, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if(item != null) {
            helper.itemView.setTag(item);
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_desc, item.getIntro());
            // The cover view is looked up on each bind because the row may be a recycled holder
            // from another item.
            ImageView coverImg = helper.getView(R.id.item_book_cover);
            // Every grid cell uses the same coverHeight, so cells line up whatever the image's own
            // size.
            coverImg.getLayoutParams().height = coverHeight;
            DisplayUtil.getInstance().setRoundCorner(coverImg, DisplayUtil.getInstance().dpToPx(12));
            // An empty getCrosswise_img() falls back to getCover(); both go through
            // loadImageSimple.
            ImageLoader.getInstance().loadImageSimple(coverImg, TextUtils.isEmpty(item.getCrosswise_img()) ? item.getCover() : item.getCrosswise_img());
        }
    }
}

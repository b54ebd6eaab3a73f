/*
 * Binds CartoonItem rows to the item_cartoon_item_hor layout. Each row is a square cover of
 * coverSize pixels with a title and intro. The root view is forced to the same width as the cover.
 * The image loaded is the crosswise one when present, otherwise the regular cover.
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

public class CartoonsHorizontalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * Cover width and height are equal. With getScreenWidth() at 1080 and dpToPx(57) at 171, the
     * size is 909 / 3 = 303.
     */
    public final int coverSize = (DisplayUtil.getInstance().getScreenWidth() - DisplayUtil.getInstance().dpToPx(57))/3;

    public CartoonsHorizontalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_hor, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if(item != null) {
            helper.itemView.setTag(item);
            ImageView coverImg = helper.getView(R.id.item_book_cover);
            // Width and height are both set to coverSize to keep the cover square.
            coverImg.getLayoutParams().width = coverSize;
            coverImg.getLayoutParams().height = coverSize;
            // The root gets the same width, so the row is exactly as wide as its cover and the
            // text below it is held to that width.
            helper.getView(R.id.item_root_item).getLayoutParams().width = coverSize;
            // The 12dp rounding is set before the image load starts.
            DisplayUtil.getInstance().setRoundCorner(coverImg, DisplayUtil.getInstance().dpToPx(12));
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_desc, item.getIntro());
            // An empty getCrosswise_img() falls back to getCover().
            ImageLoader.getInstance().loadImageSimple(coverImg, TextUtils.isEmpty(item.getCrosswise_img()) ? item.getCover() : item.getCrosswise_img());
        }
    }
}

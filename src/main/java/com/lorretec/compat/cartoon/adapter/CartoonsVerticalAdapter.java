/*
 * Binds CartoonItem rows to the item_cartoon_item_ver layout as ranked entries. Each row shows a
 * title, a rank label, an intro, a star score as both text and a RatingStarBar, and a rounded
 * cover of fixed height. The rank comes from the row's adapter position, not from the item, so it
 * follows list order.
 */
package com.lorretec.compat.cartoon.adapter;

import android.ConfigManager;
import android.ImageLoader;
import android.DisplayUtil;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.CartoonItem;
import com.lorretec.compat.cartoon.view.RatingStarBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonsVerticalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * With dpToPx(90) at 270, the height is 270 * 106 / 90 = 318.
     */
    public final int coverHeight = DisplayUtil.getInstance().dpToPx(90) * 106 / 90;

    public CartoonsVerticalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if(item != null) {
            helper.itemView.setTag(item);
            // The rank is getAdapterPosition() + 1, so the first row reads "TOP1" and the tenth
            // reads "TOP10".
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_top, String.format("TOP%s", helper.getAdapterPosition() + 1))
                    .setText(R.id.item_book_desc, item.getIntro())
                    .setText(R.id.item_book_rating_tv, item.getStar());
            RatingStarBar rating = helper.getView(R.id.item_book_rating);
            // The same getStar() string is shown as text and passed with 5 to parseFloat for the
            // bar.
            rating.setRating(ConfigManager.getInstance().parseFloat(item.getStar(), 5));
            ImageView coverImg = helper.getView(R.id.item_book_cover);
            // Every cover gets the same coverHeight, computed once from dpToPx(90), whatever the
            // image's own ratio.
            coverImg.getLayoutParams().height = coverHeight;
            // The 12dp corner is set before loadImageSimple starts, so the loaded cover is drawn
            // rounded.
            DisplayUtil.getInstance().setRoundCorner(coverImg, DisplayUtil.getInstance().dpToPx(12));
            ImageLoader.getInstance().loadImageSimple(coverImg, item.getCover());
        }
    }
}

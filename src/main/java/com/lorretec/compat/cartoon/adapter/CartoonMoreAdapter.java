/*
 * Binds CartoonItem rows to four layouts registered by type: 0 unknown, 1 a book row, 2 item_adv
 * and 3 an express ad. convert sends type 1 to bindItem, type 2 to bindAdv and type 3 to bindAd.
 * bindItem rebuilds the row's category chips from scratch on every bind, then sets title, intro
 * and a rounded cover. bindAd ignores the item's own data and fills the ad view from the shared
 * config in AdConfigManager. coverHeight is computed once, when the adapter is created, from the
 * screen width.
 */
package com.lorretec.compat.cartoon.adapter;

import android.ImageLoader;
import android.graphics.Color;
import android.AdConfigManager;
import android.DisplayUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.CartoonItem;
import com.lorretec.compat.cartoon.bean.Category;
import com.lorretec.compat.mob.bean.PostConfig;
import com.lorretec.compat.mob.photo.ExpressAdView;
import com.lorretec.compat.widgets.CustomTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonMoreAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * Division by 3 truncates before scaling by 150 / 112. With getScreenWidth() at 1080 and
     * dpToPx(39) at 117, (963 / 3) = 321, then 321 * 150 / 112 = 429.
     */
    public final int coverHeight = (DisplayUtil.getInstance().getScreenWidth() - DisplayUtil.getInstance().dpToPx(39)) / 3 * 150 / 112;

    public CartoonMoreAdapter(@Nullable List<CartoonItem> data) {
        super(data);
        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_item_more);
        addItemType(2, R.layout.item_adv);
        addItemType(3, R.layout.item_adv_express);
    }

    /**
     * Builds one outlined chip per category, then binds text and cover. Each call fully resets the
     * chip row, so binding order across recycled views does not matter.
     */
    private void bindItem(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);
            LinearLayout itemBookCategory = helper.getView(R.id.item_book_category);
            // A recycled row still holds the previous item's chips; without clearing them, chips
            // from several items would pile up in one row.
            itemBookCategory.removeAllViews();
            itemBookCategory.setOrientation(LinearLayout.HORIZONTAL);
            List<Category> categoryList = item.getCategory();
            // A null or empty category list hides the container with GONE, so it takes no space in
            // the row.
            if (categoryList != null && categoryList.size() > 0) {
                itemBookCategory.setVisibility(View.VISIBLE);
                int hPadding = DisplayUtil.getInstance().dpToPx(6);
                int rightMargin = DisplayUtil.getInstance().dpToPx(8);
                for (Category category : categoryList) {
                    // Each chip needs its own LayoutParams instance, because a shared one would
                    // carry one margin object across all children. Every chip is 20dp tall and as
                    // wide as its text.
                    LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.getInstance().dpToPx(20));
                    CustomTextView text = new CustomTextView(itemBookCategory.getContext());
                    // Both the normal and selected backgrounds are fully transparent, so only the
                    // stroke and the text show the category color.
                    text.setBackGroundColor(Color.parseColor("#00000000"));
                    text.setBackGroundSelectedColor(Color.parseColor("#00000000"));
                    text.setRadius(DisplayUtil.getInstance().dpToPx(20));
                    text.setStroke(DisplayUtil.getInstance().dpToPx(1));
                    // An empty category color falls back to "#A47AE0" for both stroke and text. A
                    // non-empty value that Color.parseColor cannot read makes it throw
                    // IllegalArgumentException.
                    text.setStrokeColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#A47AE0" : category.getColor()));
                    text.setTextColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#A47AE0" : category.getColor()));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    text.setGravity(Gravity.CENTER);
                    text.setIncludeFontPadding(false);
                    // Every chip, the last one included, gets a right margin of dpToPx(8).
                    itemLP.setMargins(0, 0, rightMargin, 0);
                    // Padding is horizontal only, at 6dp per side; the height comes from the fixed
                    // 20dp LayoutParams.
                    text.setPadding(hPadding, 0, hPadding, 0);
                    text.setText(category.getTitle());
                    itemLP.gravity = Gravity.CLIP_VERTICAL;
                    itemBookCategory.addView(text, itemLP);
                }
            } else {
                itemBookCategory.setVisibility(View.GONE);
            }
            // Title and intro are set on every bind, whether or not the chip row is shown.
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_desc, item.getIntro());
            ImageView cover = helper.getView(R.id.item_book_cover);
            // The corner radius is applied before the load, so the new cover is drawn with 16dp
            // corners.
            DisplayUtil.getInstance().setRoundCorner(cover, DisplayUtil.getInstance().dpToPx(16));
            ImageLoader.getInstance().loadImageSimple(cover, item.getCover());
        }
    }

    private void bindAdv(BaseViewHolder helper, CartoonItem item){

    }

    /**
     * The 32 is subtracted as raw pixels, not converted with dpToPx, so the margin it leaves
     * changes with screen density. A null item skips the row entirely.
     */
    private void bindAd(BaseViewHolder helper, CartoonItem item){
        if(item != null) {
            ExpressAdView adsView = helper.getView(R.id.express_ad);
            // The config comes from getPostConfig(), not the item, so every type 3 row shares it.
            // Nothing loads when it is null or its ad code is empty.
            PostConfig adConfig = AdConfigManager.getInstance().getPostConfig();
            if(adConfig != null && !TextUtils.isEmpty(adConfig.getAd_code())) {
                // The width is getContentWidth() minus 32 and must be set before loadAd.
                adsView.setAdWidth(DisplayUtil.getInstance().getContentWidth() - 32.0F);
                adsView.setAdType(adConfig.getAd_type());
                adsView.setAdSource(adConfig.getAd_source());
                adsView.setAdPost(adConfig.getAd_code());
                adsView.loadAd();
            }
        }
    }


    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            // Type 0 rows, and any type not listed here, get no binding beyond their inflated
            // layout.
            switch (item.getItemType()) {
                case 1:
                    bindItem(helper, item);
                    break;
                case 2:
                    bindAdv(helper, item);
                    break;
                case 3:
                    bindAd(helper, item);
                    break;
            }
        }
    }

}

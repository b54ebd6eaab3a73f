/*
 * Binds the rows of a cartoon index list, where each CartoonIndex's item type picks both its
 * layout and its binder. The constructor registers types 0 through 8, and convert switches on the
 * same numbers. Types 1 to 4 pass the index to a horizontal, grid, vertical or big vertical book
 * view; 6 loads an express ad; 7 fills a banner; 8 wires a jump link; 0 and 5 bind nothing. When a
 * type is added, its layout registration and its switch case must be added together.
 */
package com.lorretec.compat.cartoon.adapter;

import android.AdConfigManager;
import android.ConfigManager;
import android.DisplayUtil;
import android.UrlJumper;
import android.text.TextUtils;
import android.view.View;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.CartoonIndex;
import com.lorretec.compat.cartoon.view.CartoonBanner;
import com.lorretec.compat.cartoon.view.CartoonsHorizontal;
import com.lorretec.compat.cartoon.view.CartoonsVertical;
import com.lorretec.compat.cartoon.view.CartoonsVerticalBig;
import com.lorretec.compat.cartoon.view.CartoonsVerticalGrid;
import com.lorretec.compat.mob.bean.PostConfig;
import com.lorretec.compat.mob.photo.ExpressAdView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonAdapter extends BaseMultiItemQuickAdapter<CartoonIndex, BaseViewHolder>{

    /**
     * Each number here is a value returned by getItemType, and it needs a matching case in convert
     * for its row to be filled.
     */
    public CartoonAdapter(List<CartoonIndex> data) {
        super(data);
        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_list_hor);
        addItemType(2, R.layout.item_cartoon_list_ver2);
        addItemType(3, R.layout.item_cartoon_list_ver1);
        addItemType(4, R.layout.item_cartoon_ver_big);
        addItemType(5, R.layout.item_index_adv);
        addItemType(6, R.layout.item_adv_express);
        addItemType(7, R.layout.item_cartoon_banner);
        addItemType(8, R.layout.item_cartoon_bixue);
    }

    private void bindPlaceholder(BaseViewHolder holder, CartoonIndex item) {

    }

    /**
     * Loads an ad only when the global post config has a non-empty ad code; otherwise the row
     * stays as inflated. The width is the content width minus 32, and the type, source and code
     * all come from the same config. Every bind of this row with a valid config starts a new
     * loadAd call.
     */
    private void bindExpressAd(BaseViewHolder holder, CartoonIndex item) {
        if (null != item) {
            ExpressAdView expressAdView = holder.getView(R.id.express_ad);
            PostConfig postConfig = AdConfigManager.getInstance().getPostConfig();
            if (null != postConfig && !TextUtils.isEmpty(postConfig.getAd_code())) {
                float adPanelWidth = DisplayUtil.getInstance().getContentWidth() - 32.0F;
                expressAdView.setAdWidth(adPanelWidth);
                expressAdView.setAdType(postConfig.getAd_type());
                expressAdView.setAdSource(postConfig.getAd_source());
                expressAdView.setAdPost(postConfig.getAd_code());
                expressAdView.loadAd();
            }
        }
    }

    /**
     * Passes the index's banner list to the CartoonBanner view in the row.
     */
    private void bindBanners(BaseViewHolder helper,CartoonIndex item) {
        CartoonBanner banner = helper.getView(R.id.item_banners);
        banner.setNewData(item.getBanners());
    }

    private void bindJumpItem(BaseViewHolder helper,CartoonIndex item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpUrl = ConfigManager.getInstance().getAppConfig().getScheme() + "://jump?type=102";
                UrlJumper.open(jumpUrl);
            }
        });
    }

    /**
     * The four book binders differ only in the view class they look up under the shared item_books
     * id. Each layout for types 1 to 4 must hold that id with the matching class, or the
     * assignment's cast fails.
     */
    private void bindVerticalBooks(BaseViewHolder helper,CartoonIndex index) {
        CartoonsVertical books = helper.getView(R.id.item_books);
        books.setBooks(index);
    }

    private void bindVerticalBigBooks(BaseViewHolder helper,CartoonIndex index) {
        CartoonsVerticalBig books = helper.getView(R.id.item_books);
        books.setBooks(index);
    }

    private void bindVerticalGridBooks(BaseViewHolder helper,CartoonIndex index) {
        CartoonsVerticalGrid books = helper.getView(R.id.item_books);
        books.setBooks(index);
    }

    private void bindHorizontalBooks(BaseViewHolder helper,CartoonIndex index) {
        CartoonsHorizontal books = helper.getView(R.id.item_books);
        books.setBooks(index);
    }

    /**
     * Null items are ignored, and types without a case fall to default and bind nothing.
     */
    @Override
    public void convert(BaseViewHolder helper, CartoonIndex item) {
        if (null != item) {
            switch (item.getItemType()) {
                case 1:
                    bindHorizontalBooks(helper, item);
                    break;

                case 4:
                    bindVerticalBigBooks(helper, item);
                    break;

                case 2:
                    bindVerticalGridBooks(helper, item);
                    break;

                case 3:
                    bindVerticalBooks(helper, item);
                    break;

                case 5:
                    bindPlaceholder(helper, item);
                    break;

                case 6:
                    bindExpressAd(helper,item);
                    break;

                case 7:
                    bindBanners(helper, item);
                    break;

                case 8:
                    bindJumpItem(helper, item);
                    break;

                case 0:
                default:
                    break;
            }
        }
    }

    public void resetState() {

    }

    public void release() {

    }
}

/*
 * Lays out category results as a grid of cartoon covers mixed with wide ad rows. The constructor
 * registers four item types and computes one cover height shared by every book cell, and convert
 * dispatches by type. onAttachedToRecyclerView installs a span lookup that widens every non-book
 * row, but only when the RecyclerView already has an AppGridLayoutManager at attach time.
 */
package com.lorretec.compat.cartoon.adapter;

import android.AdConfigManager;
import android.CategoryManager;
import android.DisplayUtil;
import android.ImageLoader;
import android.RoundOutlineProvider;
import android.UserSession;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.CartoonItem;
import com.lorretec.compat.mob.bean.PostConfig;
import com.lorretec.compat.mob.photo.ExpressAdView;
import com.lorretec.compat.model.AppGridLayoutManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonClassAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * Cover height in pixels, computed once from the screen width: subtract dpToPx(39), divide by
     * 3, then scale by 150/112. With a 1080px screen and dpToPx(39) of 117, (1080 - 117) / 3 =
     * 321, and 321 * 150 / 112 = 429 after integer division. Being final, it does not follow later
     * width changes.
     */
    public final int itemHeight;

    public CartoonClassAdapter(@Nullable List<CartoonItem> data) {
        super(data);
        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_item_class);
        addItemType(2, R.layout.item_adv);
        addItemType(3, R.layout.item_adv_express);

        itemHeight = (DisplayUtil.getInstance().getScreenWidth() - DisplayUtil.getInstance().dpToPx(13 * 3)) / 3 * 150 / 112;
    }

    private void bindAdvItem(BaseViewHolder helper,CartoonItem item) {

    }

    /**
     * Loads an ad only when the post config has a non-empty ad code, using the content width minus
     * 32 and the config's type, source and code. Each such bind calls loadAd again.
     */
    private void bindExpressAd(BaseViewHolder holder, CartoonItem item) {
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
     * The CartoonItem tag lets code holding the row's view read the item back.
     */
    private void bindBookItem(BaseViewHolder helper,CartoonItem item) {
        if (null != item) {
            helper.itemView.setTag(item);

            ImageView statusView = helper.getView(R.id.item_book_status);
            // Both the status icon and the cover start from the VIP or non-VIP drawable, chosen
            // from the session at bind time.
            statusView.setImageResource(UserSession.getInstance().isVip() ? R.drawable.status_kjit_zokoqm_wamncd_svsey_vip : R.drawable.status_nttgua_lul_mfd_asar_noimal);

            //更新布局高度
            View bookGroup = helper.getView(R.id.item_book_group);
            ViewGroup.LayoutParams params = bookGroup.getLayoutParams();
            // Every book cell gets the same height, so covers line up across a row.
            params.height = itemHeight;

            //设置圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RoundOutlineProvider provider = new RoundOutlineProvider(DisplayUtil.getInstance().dpToPx(3));
                bookGroup.setOutlineProvider(provider);
            }

            // The category text is CategoryManager's name for the item's category value.
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_category, CategoryManager.getInstance().getCategoryName(item.getCategory()));

            ImageView coverView = helper.getView(R.id.item_book_cover);
            coverView.setImageResource(UserSession.getInstance().isVip() ? R.drawable.status_kjit_zokoqm_wamncd_svsey_vip : R.drawable.status_nttgua_lul_mfd_asar_noimal);
            ImageLoader.getInstance().loadImageSimple(coverView, item.getCover());
        }
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (null != item) {
            // Type 2 goes to an empty binder, and type 0 or any unlisted type binds nothing.
            switch (item.getItemType()) {
                case 2:
                    bindAdvItem(helper, item);
                    break;

                case 3:
                    bindExpressAd(helper, item);
                    break;

                case 1:
                    bindBookItem(helper, item);
                    break;

                case 0:
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //让整行宽度的match_parent
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only an AppGridLayoutManager gets the lookup; any other manager keeps its default span
        // sizes.
        if (null != manager && manager instanceof AppGridLayoutManager) {
            ((AppGridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Book cells (type 1) take one span; ad and unknown rows take 3. In a
                    // three-span grid, three books share a row and each ad occupies a row alone.
                    int type = getItemViewType(position);
                    if (type != 1) {
                        //整行宽度
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

}

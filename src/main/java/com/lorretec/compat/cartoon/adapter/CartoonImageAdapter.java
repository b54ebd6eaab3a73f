/*
 * Binds a list of ChapterImage rows to three layouts chosen by getItemType(): 0 for the unknown
 * layout, 1 for a chapter image and 2 for an ad slot. convert sends type 1 to bindImage and type 2
 * to bindAd, and does nothing for type 0 or any other value. bindImage sizes the ImageView from
 * the item's own width and height strings before loading the picture. bindAd fills an
 * ExpressAdView from the item's PostConfig and then starts the load.
 */
package com.lorretec.compat.cartoon.adapter;

import android.ConfigManager;
import android.ImageLoader;
import android.DisplayUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.ChapterImage;
import com.lorretec.compat.mob.bean.PostConfig;
import com.lorretec.compat.mob.photo.ExpressAdView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonImageAdapter extends BaseMultiItemQuickAdapter<ChapterImage, BaseViewHolder> {

    public CartoonImageAdapter(@Nullable List<ChapterImage> data) {
        super(data);
        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_image);
        addItemType(2, R.layout.item_recyler_space_ad);
    }

    private void bindImage(BaseViewHolder holder, ChapterImage item) {
        if (item != null) {
            // The bound item is stored on the row view, so code that holds only the view can get
            // back to its ChapterImage.
            holder.itemView.setTag(item);
            ImageView imageView = holder.getView(R.id.item_chapter_image);
            // A fixed height is set only when both size strings are non-empty; otherwise the view
            // falls back to WRAP_CONTENT.
            if(!TextUtils.isEmpty(item.getHeight()) && !TextUtils.isEmpty(item.getWidth())) {
                int imageHeight = ConfigManager.getInstance().parseInt(item.getHeight());
                int imageWidth = ConfigManager.getInstance().parseInt(item.getWidth());
                // Scale the height to the screen width, keeping the image's aspect ratio
                int targetHeight = DisplayUtil.getInstance().getScreenWidth() * imageHeight / imageWidth;
                // With getScreenWidth() at 1080, width "800" and height "1200", the target is 1080
                // * 1200 / 800 = 1620. Multiplying before dividing keeps the integer result from
                // losing the fraction of the ratio.
                imageView.getLayoutParams().height = targetHeight;
            } else {
                // A recycled row may hold the previous image's height.
                imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The load starts only after the height is set in either branch, so the view already
            // has its final size when the image arrives.
            ImageLoader.getInstance().displayImage(imageView, item.getImg_path());
        }
    }

    /**
     * Nothing is bound when the item or its ad config is null, so the ad view keeps whatever it
     * last held.
     */
    private void bindAd(BaseViewHolder holder, ChapterImage item) {
        if (item != null && item.getAd_config() != null) {
            PostConfig adConfig = item.getAd_config();
            ExpressAdView adsView = holder.getView(R.id.item_recycler_space_ad);
            adsView.setAdSource(adConfig.getAd_source());
            adsView.setAdType(adConfig.getAd_type());
            adsView.setAdPost(adConfig.getAd_code());
            adsView.setAdWidth(DisplayUtil.getInstance().getContentWidth());
            // loadAd comes last, after source, type, code and width have all been set on the view.
            adsView.loadAd();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterImage item) {
        if (item != null) {
            // Types 1 and 2 match the layouts registered in the constructor; type 0 rows show only
            // their inflated layout.
            switch (item.getItemType()){
                case 1:
                    bindImage(helper, item);
                    break;
                case 2:
                    bindAd(helper, item);
                    break;
            }
        }
    }
    
}

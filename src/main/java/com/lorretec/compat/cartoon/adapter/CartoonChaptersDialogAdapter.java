/*
 * Binds the chapter list shown in a dialog, using the same selection, read-colour and free-badge
 * rules as the plain chapter list. It uses its own row layout and adds a text view with each
 * chapter's addtime. selectedId is stored as "" for null or empty input, and becomes a stored "0"
 * once read while empty.
 */
package com.lorretec.compat.cartoon.adapter;

import android.ImageLoader;
import android.DisplayUtil;
import android.RoundOutlineProvider;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.Chapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonChaptersDialogAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    /**
     * Every assignment in this class keeps it non-null, so convert compares against it without a
     * null check.
     */
    public String selectedId;

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data) {
        this(data, null);
    }

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data, String chapterId) {
        super(R.layout.item_cartoon_dialog_chapters, data);
        this.selectedId = TextUtils.isEmpty(chapterId) ? "" : chapterId;
    }

    @Override
    public void convert(BaseViewHolder helper, Chapter item) {
        if (null != item) {
            helper.itemView.setTag(item);

            TextView nameView = helper.getView(R.id.item_name);
            int color;
            // The selected chapter's name is orange; otherwise chapters with is_read "1" are light
            // grey and the rest are dark grey.
            if (selectedId.equals(item.getId())) {
                color = Color.parseColor("#FF7800");
            } else {
                color = Color.parseColor("1".equals(item.getIs_read()) ? "#CCCCCC" : "#333333");
            }
            nameView.setTextColor(color);

            View status = helper.getView(R.id.item_status);
            // Only a free value of "1" hides the badge; null or any other value leaves it visible.
            if ("1".equals(item.getFree())) {
                status.setVisibility(View.GONE);
            } else {
                status.setVisibility(View.VISIBLE);
            }
            nameView.setText(item.getChapter_name());

            ImageView coverView = helper.getView(R.id.item_cover);

            //设置圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RoundOutlineProvider provider = new RoundOutlineProvider(DisplayUtil.getInstance().dpToPx(3));
                coverView.setOutlineProvider(provider);
            }

            TextView durationView = helper.getView(R.id.item_duration);
            // addtime is set as text exactly as the Chapter returns it, with no formatting here.
            durationView.setText(item.getAddtime());

            ImageLoader.getInstance().loadImageSimple(coverView, item.getChaptercover());
        }
    }

    /**
     * Writes "0" back into selectedId when it is empty, so convert then treats "0" as the selected
     * id.
     */
    public String getSelectedId() {
        if (TextUtils.isEmpty(selectedId)) {
            selectedId = "0";
        }

        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }
}

/*
 * Binds each ClassTab to one item_cartoon_tabs row, showing its title and loading its icon, with
 * the tab stored as the row's tag. On API 21 and above, the icon gets a RoundOutlineProvider with
 * a 5dp radius before the image is loaded.
 */
package com.lorretec.compat.cartoon.adapter;

import android.ImageLoader;
import android.DisplayUtil;
import android.os.Build;
import android.RoundOutlineProvider;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.ClassTab;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonTabsAdapter extends BaseQuickAdapter<ClassTab, BaseViewHolder> {

    public CartoonTabsAdapter(@Nullable List<ClassTab> data) {
        super(R.layout.item_cartoon_tabs, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassTab item) {
        helper.itemView.setTag(item);
        ImageView icon = helper.getView(R.id.item_icon);
        helper.setText(R.id.item_title, item.getTitle());
        // View.setOutlineProvider exists only from LOLLIPOP, so older devices skip the rounded
        // outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon.setOutlineProvider(new RoundOutlineProvider(DisplayUtil.getInstance().dpToPx(5)));
        }
        ImageLoader.getInstance().loadImageSimple(icon, item.getIcon());
    }

}

/*
 * Binds chat rows. The nickname and content pass through ConfigManager's formatName and
 * formatContent before display, while the time is shown as given. The avatar gets a 4dp rounded
 * outline where the platform supports outlines.
 */
package com.lorretec.compat.cartoon.adapter;

import android.ConfigManager;
import android.DisplayUtil;
import android.ImageLoader;
import android.RoundOutlineProvider;
import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.bean.Chat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CartoonChatsAdapter extends BaseQuickAdapter<Chat, BaseViewHolder>{
    public CartoonChatsAdapter(@Nullable List<Chat> data) {
        super(R.layout.item_cartoon_chats, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Chat item) {
        // A null item leaves the recycled row showing whatever it was last bound with.
        if (null != item) {
            helper.setText(R.id.item_chat_nickname, ConfigManager.getInstance().formatName(item.getName()))
                    .setText(R.id.item_chat_time, item.getTime())
                    .setText(R.id.item_chat_content, ConfigManager.getInstance().formatContent(item.getContent()));

            ImageView avatarView = helper.getView(R.id.item_chat_avatar);
            //设置圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RoundOutlineProvider provider = new RoundOutlineProvider(DisplayUtil.getInstance().dpToPx(4));
                avatarView.setOutlineProvider(provider);
            }
            ImageLoader.getInstance().loadImageSimple(avatarView, item.getAvatar());
        }
    }
}

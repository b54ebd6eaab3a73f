package android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.VideoView;

/**
 * Full-screen dialog on a transparent window. Subclasses set their content, then call initDialog.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * The window's decor view, set by initDialog.
     */
    public View dialogRoot;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public void initDialog() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogRoot = window.getDecorView();
        }
        initData();
    }

    public abstract void initData();

    /**
     * Puts a VideoView filling the container in place of an earlier one and plays the uri in a loop.
     */
    public void playVideo(ViewGroup container, String uri) {
        container.removeAllViews();
        VideoView videoView = new VideoView(getContext());
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();
    }
}

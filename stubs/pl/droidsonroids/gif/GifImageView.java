// Stand-in for the GIF view library (pl.droidsonroids.gif): the registry serves it, but its native
// decoder is built only for Android devices and cannot run on this host. A plain ImageView; GIFs
// still animate through the GifDrawable Glide loads into it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package android;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outlines a view as a rounded rect of its own size and clips the view to it.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    /**
     * Corner radius in px.
     */
    public int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        view.setClipToOutline(true);
    }
}

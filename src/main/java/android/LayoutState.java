/*
 * Holds mutable layout settings: size, spacing, padding, margin, one or several colors, an offset,
 * an item list and a selection. Callers use the public fields directly; getters exist only for
 * size and offset.
 */
package android;

import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class LayoutState {

    public static final int MODE_DEFAULT = 0;
    public static final int NO_SELECTION = -1;

    public LayoutItem selected;

    public int width;

    public int height;

    public int spacing;

    public int padding;

    public int margin;

    @ColorInt
    public int color;

    @ColorInt
    public int[] colors = null;

    public int offsetX = 0;
    public int offsetY = 0;

    public final List<LayoutItem> items = new ArrayList<>();

    /**
     * Starts at NO_SELECTION (-1). The field selected is a separate item reference.
     */
    public int selectedIndex = NO_SELECTION;

    public boolean enabled;

    public int getHeight() {
        return height;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getWidth() {
        return width;
    }
}

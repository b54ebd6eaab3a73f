/*
 * A FrameLayout that inflates view_float_window, shows a cover image in its window_tab view, and
 * lets the user drag that image within the view's own bounds. bindConfig must run first: it finds
 * the cover, attaches this view as the cover's touch listener and loads the image. onMeasure
 * stores the measured size in fields that onTouch uses as drag limits. Each touch event is used
 * for dragging and then passed to a GestureDetector, whose TapListener opens the configured h5
 * page on a single tap.
 */
package com.lorretec.compat.widgets;

import android.content.Context;
import android.content.Intent;
import android.ConfigManager;
import android.ImageLoader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lorretec.compat.R;
import com.lorretec.compat.game.WebBaseActivity;
import com.lorretec.compat.user.entity.WinConfig;

import pl.droidsonroids.gif.GifImageView;

/*
 *  自定义控件：浮窗口
 */
public class FloatWindow extends FrameLayout implements View.OnTouchListener {

    /**
     * Static, so every FloatWindow instance shares them, and each ACTION_DOWN on any instance
     * overwrites them. This class writes them but does not read them.
     */
    public static float lastDownRawX = 0;
    public static float lastDownRawY = 0;
    /**
     * The finger's position inside the cover at ACTION_DOWN. It is subtracted on each move, so the
     * grabbed point stays under the finger instead of the cover's corner jumping to it.
     */
    public float downOffsetX = 0;
    public float downOffsetY = 0;
    public float rawX, rawY;
    /**
     * The last size set in onMeasure, used as the bounds for clamping the cover's position.
     */
    public int measuredWidth, measuredHeight;
    public GifImageView coverView;
    public final GestureDetector gestureDetector;

    public FloatWindow(@NonNull Context context) {
        this(context, null);
    }

    public FloatWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindow(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view adds the layout as children, which lets bindConfig find
        // window_tab.
        View.inflate(context, R.layout.view_float_window, this);
        this.gestureDetector = new GestureDetector(getContext(), new TapListener());
    }

    public void bindConfig(WinConfig data) {
        // With no config, coverView stays null and no touch listener is attached, so the cover can
        // neither be dragged nor tapped.
        if (data == null) return;//未获取到浮窗
        coverView = findViewById(R.id.window_tab);
        // The listener sits on the cover, not on this view, so getX and getY in onTouch are
        // relative to the cover.
        coverView.setOnTouchListener(this);
        ImageLoader.getInstance().loadImageSimple(coverView, data.getCover());
    }

    /**
     * The size that FrameLayout's own measure pass just gave: the cover plus the padding, within
     * the spec.
     */
    private int getContentWidth() {
        return getMeasuredWidth();
    }

    /**
     * Like getContentWidth, it is only meaningful after super.onMeasure has run in the current
     * measure pass.
     */
    public int getContentHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must come first so that getMeasuredWidth and getMeasuredHeight hold FrameLayout's
        // result, which the getContent methods read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth = 0;
        switch (widthMode) {
            // Example: AT_MOST 1080 with a content width of 200 gives 200, and EXACTLY 1080 gives
            // 1080.
            case MeasureSpec.AT_MOST:
                measuredWidth = getContentWidth();
                break;
            case MeasureSpec.EXACTLY:
                // EXACTLY never shrinks below the content size.
                measuredWidth = Math.max(getContentWidth(), parentWidth);
                break;
            // UNSPECIFIED ignores the content and takes the size value from the spec.
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = parentWidth;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight = 0;
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                measuredHeight = getContentHeight();
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = Math.max(getContentHeight(), parentHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = parentHeight;
                break;
        }
        // Saved for onTouch, which runs outside the measure pass.
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downOffsetX = event.getX();
                downOffsetY = event.getY();
                lastDownRawX = event.getRawX();
                lastDownRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Screen coordinates, so the drag follows the finger even though the cover itself
                // moves under it.
                rawX = event.getRawX();
                rawY = event.getRawY();
                if (coverView != null) {
                    // 拖动时限制在控件范围内
                    // Screen coordinates less this view's place on the screen are positions in
                    // it. Example: measuredWidth 1080, cover 200 wide, realX 950 clamps to 880.
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    float realX = rawX - location[0] - downOffsetX;
                    float realY = rawY - location[1] - downOffsetY;
                    // The lower bound is checked first. If the cover is wider than measuredWidth,
                    // the upper bound is negative, and any non-negative realX is set to that
                    // bound.
                    if (realX < 0) {
                        realX = 0;
                    } else if (realX > (measuredWidth - coverView.getWidth())) {
                        realX = measuredWidth - coverView.getWidth();
                    }
                    if (realY < 0) {
                        realY = 0;
                    } else if (realY > (measuredHeight - coverView.getHeight())) {
                        realY = measuredHeight - coverView.getHeight();
                    }
                    // These set the cover's position inside this view through its translation;
                    // layout is not rerun.
                    coverView.setX(realX);
                    coverView.setY(realY);
                }
                break;
        }
        // Every event, DOWN and MOVE included, also reaches the detector. Its return value becomes
        // this method's result, and that decides whether the cover keeps receiving the rest of the
        // gesture.
        return gestureDetector != null ? gestureDetector.onTouchEvent(event) : false;
    }

    /**
     * An inner class, so getContext refers to the enclosing FloatWindow.
     */
    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes the detector report the DOWN as consumed, so MOVE and UP keep
            // arriving and a single tap can be detected.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The URL comes from ConfigManager's state, not the WinConfig passed to bindConfig.
            // An empty h5 means a tap does nothing.
            WinConfig config = ConfigManager.getInstance().getAppConfig().getCpl_ad();
            if (!TextUtils.isEmpty(config.getH5())) {
                Intent intent = new Intent(getContext(),
                        WebBaseActivity.class);
                intent.putExtra("url", config.getH5());
                // Lets startActivity work when the view's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
            // The base implementation returns false.
            return super.onSingleTapUp(e);
        }

    }

}

/*
 * An overlay inflated from view_status that is either hidden or shows one of three states: loading
 * (spinner and text), status (icon and text) or error (icon and text). Each show method sets
 * visibility, text, icon and progress bar together, so the most recent call decides what is seen.
 * Only showErrorWithRetry registers this view as its own click listener; every other state clears
 * it. A tap therefore calls the RefreshListener only while an error is showing and a listener is
 * set. The Res and Text variants feed showStatus or showErrorWithRetry, and the no-argument
 * variants take their text from ConfigManager.
 */
package com.lorretec.compat.widgets;

import android.content.Context;
import android.ConfigManager;
import android.DisplayUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretec.compat.R;

public class LoadingView extends RelativeLayout implements View.OnClickListener {

    public TextView statusText;
    public ImageView statusIcon;
    public ProgressBar progressBar;
    /**
     * Set by setOnRefreshListener and cleared by reset; onClick checks it for null.
     */
    public RefreshListener refreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.view_status, this);
        statusText = findViewById(R.id.view_tv_status);
        statusIcon = findViewById(R.id.view_ic_status);
        progressBar = findViewById(R.id.view_pg_bar);
        // The spinner starts hidden and determinate, and only showLoadingText turns it on.
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(GONE);
    }

    /**
     * Unlike hideAll, it also drops the listener, so a later error tap does nothing until a new
     * listener is set.
     */
    public void reset() {
        hideAll();
        refreshListener = null;
    }

    public void hideAll() {
        setVisibility(GONE);
        // Removing the listener stops taps from reaching onClick while the view is hidden.
        setOnClickListener(null);
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
            progressBar.setIndeterminate(false);
        }
        if (statusIcon != null) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            statusIcon.setVisibility(INVISIBLE);
        }
        if (statusText != null) {
            statusText.setText("");
        }
    }

    public void setContainerTopMargin() {
        View view = findViewById(R.id.view_container);
        // The cast needs view_container's parent to be a LinearLayout; any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Sets a 30dp top margin converted to pixels and sets the other three margins to 0.
        lp.setMargins(0, DisplayUtil.getInstance().dpToPx(30.0F), 0, 0);
        view.setLayoutParams(lp);
    }

    public void showEmpty() {
        showStatus(ConfigManager.getInstance().getTexts().getText_empty(), R.drawable.status_wpvgt_ezy_tiixg_bqvs_empty);
    }

    public void showEmptyRes(int textId, int iconId) {
        // textId must be a string resource; getString throws Resources.NotFoundException for an
        // unknown id.
        String text = getContext().getResources().getString(textId);
        showStatus(text, iconId);
    }

    public void showEmptyText(String text) {
        showStatus(text, R.drawable.status_wpvgt_ezy_tiixg_bqvs_empty);
    }

    public void showStatus(String text, int iconId) {
        setVisibility(VISIBLE);
        // Clears any retry listener left from an earlier error state, so tapping an empty state
        // does nothing.
        setOnClickListener(null);
        if (statusText != null) {
            statusText.setText(text);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
            progressBar.setIndeterminate(false);
        }
        if (statusIcon != null) {
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setImageResource(iconId);
        }
    }

    public void showError() {
        // Text comes from ConfigManager, with a fixed error drawable.
        showErrorWithRetry(ConfigManager.getInstance().getTexts().getText_error(), R.drawable.status_mjp_xwxjk_jiv_usbq_error);
    }

    public void showErrorRes(int textId, int iconId) {
        String text = getContext().getResources().getString(textId);
        showErrorWithRetry(text, iconId);
    }

    public void showErrorText(String text) {
        showErrorWithRetry(text, R.drawable.status_mjp_xwxjk_jiv_usbq_error);
    }

    public void showErrorWithRetry(String text, int iconId) {
        setVisibility(VISIBLE);
        if (statusText != null) {
            statusText.setText(text);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
            progressBar.setIndeterminate(false);
        }
        if (statusIcon != null) {
            statusIcon.setVisibility(VISIBLE);
            statusIcon.setImageResource(iconId);
        }
        // This is the only place the view becomes its own click listener, which is what makes the
        // error state tappable.
        setOnClickListener(this);
    }

    public void showLoading() {
        showLoadingText(null);
    }

    public void showLoadingText(String text) {
        setVisibility(VISIBLE);
        // Taps do nothing while loading, even right after an error.
        setOnClickListener(null);
        if (statusText != null) {
            // Null or empty falls back to ConfigManager's loading text. showLoading relies on this
            // by passing null.
            if (TextUtils.isEmpty(text)) {
                text = ConfigManager.getInstance().getTexts().getText_loading();
            }
            statusText.setText(text);
        }
        if (statusIcon != null) {
            // The icon is hidden but keeps its space, the same as in hideAll.
            statusIcon.setVisibility(INVISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setIndeterminate(true);
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Runs only while showErrorWithRetry's listener is attached.
     */
    @Override
    public void onClick(View v) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

}

/*
 * Builds a fixed-height title bar in code: a square back icon at the start, and a single-line
 * title centred across the full width. Both children are anchored to the bottom edge. Setters
 * change the title, the background, the back icon's visibility and an optional top padding for the
 * status bar. Getters expose the two child views so callers can restyle them, for example by
 * swapping the back icon.
 */
package com.belvovia.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Title bar of the app's pages: a back icon at the start that finishes the host activity and a
 * centred title. It builds its child views in code, so it needs no layout.
 */
public class TopTitleBar extends FrameLayout {

    /**
     * The height of the bar and the side of the square back icon, in dp; the constructor converts
     * it to pixels once.
     */
    private static final int BAR_HEIGHT_DP = 48;

    private final ImageView ivBack;

    private final TextView tvTitle;

    public TopTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public TopTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, at density 2.75, 48 dp gives Math.round(132.0), which is 132 px.
        int barHeight = dp(BAR_HEIGHT_DP);

        ivBack = new ImageView(context);
        ivBack.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        // Each click walks the context chain again rather than keeping an activity. When the bar
        // sits in a context with no activity, the click does nothing.
        ivBack.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        // Bottom gravity keeps the icon below any top padding that setStatusBarHeight adds.
        addView(ivBack, new LayoutParams(barHeight, barHeight, Gravity.START | Gravity.BOTTOM));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine(true);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * true pads the bar by the status bar height, for pages drawn under a transparent status bar.
     */
    public void setStatusBarHeight(boolean add) {
        // Only the top padding changes. Passing false resets it to 0, which drops any top padding
        // set earlier.
        setPadding(getPaddingLeft(), add ? statusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
    }

    /**
     * 1: white bar; any other mode: transparent, so the page background shows through.
     */
    public void setHeadBackgroundMode(int mode) {
        setBackgroundColor(mode == 1 ? Color.WHITE : Color.TRANSPARENT);
    }

    /**
     * 0: the back icon is shown; any other mode hides it.
     */
    public void setBackMode(int mode) {
        ivBack.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and that case falls back to
        // no padding.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel instead of truncating; for example, 48 dp at density 1.5
        // gives exactly 72.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers such as a ContextThemeWrapper until an Activity appears. The
        // application context, or any context that is not a wrapper, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

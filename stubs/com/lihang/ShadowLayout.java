// Stands in for ShadowLayout (lihangleo2, not served): a FrameLayout with a rounded, flat or gradient background that can be disabled.
package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private boolean disable;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A left-to-right gradient from startColor to endColor. */
    public void setGradientColor(int startColor, int endColor) {
        setGradientColor(0, startColor, 0, endColor, false);
    }

    /** A gradient at angle degrees (a multiple of 45) through three colours. */
    public void setGradientColor(int angle, int startColor, int centerColor, int endColor) {
        setGradientColor(angle, startColor, centerColor, endColor, true);
    }

    private void setGradientColor(int angle, int start, int center, int end, boolean withCenter) {
        GradientDrawable.Orientation[] byAngle = {
                GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
                GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
                GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL,
                GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR};
        background.setOrientation(byAngle[Math.floorMod(angle / 45, 8)]);
        background.setColors(withCenter ? new int[]{start, center, end} : new int[]{start, end});
        setBackground(background);
    }

    /** Rounds all four corners by radius pixels. */
    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
        setBackground(background);
    }

    public boolean isDisable() {
        return disable;
    }

    /** A disabled layout is dimmed and ignores clicks. */
    public void setDisable(boolean disable) {
        this.disable = disable;
        setEnabled(!disable);
        setAlpha(disable ? 0.5f : 1f);
    }
}

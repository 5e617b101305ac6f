/*
 * Pager-indicator title that eases its scale between 1 and minScale as a page enters or leaves. It
 * shows bold text while selected and normal text otherwise. Colour blending stays with the
 * superclass through the super calls, and this class only adds scaling and typeface.
 */
package com.brivetia.base.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.runtime.internal.StabilityInferred;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import com.brivetia.utils.DimenUtils;

@StabilityInferred(parameters = 0)
/**
 * 带有缩放效果的指示器标题
 */
public final class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * This is the scale reached at full selection, not a lower bound. With 1.25 a fully entered
     * title is drawn 25% larger.
     */
    public float minScale = 1.25f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        // 12.5dp of horizontal padding is converted to pixels for this context; no vertical
        // padding is applied.
        int padding = DimenUtils.INSTANCE.dpToPx(12.5f, context);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public final float getMinScale() {
        return this.minScale;
    }

    public final void setMinScale(float f) {
        this.minScale = f;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // The scale is interpolated from 1 up to minScale. With minScale 1.25 and enterPercent 0.4
        // the result is 1 + 0.25 × 0.4 = 1.1.
        setScaleX(((this.minScale - 1.0f) * enterPercent) + 1.0f);
        setScaleY(((this.minScale - 1.0f) * enterPercent) + 1.0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The scale is interpolated from minScale back down to 1. With minScale 1.25 and
        // leavePercent 0.4 the result is 1.25 − 0.1 = 1.15.
        setScaleX(this.minScale - ((this.minScale - 1.0f) * leavePercent));
        setScaleY(this.minScale - ((this.minScale - 1.0f) * leavePercent));
    }
}

// Stands in for XPopup's PartShadowPopupView (li-xiaojun, not served): a full-width popup dropped below its anchor view, shading only the area under it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP;
    }

    @Override
    protected boolean isContentFullWidth() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo.atView == null || !(getParent() instanceof View)) return;
        int[] anchor = new int[2];
        int[] host = new int[2];
        popupInfo.atView.getLocationOnScreen(anchor);
        ((View) getParent()).getLocationOnScreen(host);
        // The popup and its shade start below the anchor, so the anchor stays visible and tappable.
        setTranslationY(anchor[1] - host[1] + popupInfo.atView.getHeight() + popupInfo.offsetY);
    }
}

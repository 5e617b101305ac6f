// Stands in for XPopup's FullScreenPopupView (li-xiaojun, not served): a popup whose content fills the screen.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected boolean isContentFullWidth() {
        return true;
    }

    @Override
    protected int getPopupHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}

// Stands in for XPopup's BottomPopupView (li-xiaojun, not served): a sheet along the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isContentFullWidth() {
        return true;
    }
}

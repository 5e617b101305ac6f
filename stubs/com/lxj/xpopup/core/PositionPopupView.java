// Stands in for XPopup's PositionPopupView (li-xiaojun, not served): a popup placed at the top of the screen, moved by the Builder's offsets.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupContentView != null) {
            popupContentView.setTranslationX(popupInfo.offsetX);
            popupContentView.setTranslationY(popupInfo.offsetY);
        }
    }
}

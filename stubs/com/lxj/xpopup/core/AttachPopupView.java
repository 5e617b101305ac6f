// Stands in for XPopup's AttachPopupView (li-xiaojun, not served): a popup placed beside its anchor view (atView), below it unless PopupPosition says otherwise.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupContentView == null || popupInfo.atView == null) return;
        int[] anchor = new int[2];
        int[] self = new int[2];
        popupInfo.atView.getLocationOnScreen(anchor);
        getLocationOnScreen(self);
        int ax = anchor[0] - self[0];
        int ay = anchor[1] - self[1];
        int w = popupContentView.getMeasuredWidth();
        int h = popupContentView.getMeasuredHeight();
        int aw = popupInfo.atView.getWidth();
        int ah = popupInfo.atView.getHeight();
        // With no position set, this stub always places the popup below the anchor, even when
        // there is no room. XPopup chooses above or below by the space left on screen.
        PopupPosition position = popupInfo.popupPosition == null ? PopupPosition.Bottom : popupInfo.popupPosition;
        float x;
        float y;
        switch (position) {
            case Top:
                x = ax + (aw - w) / 2f;
                y = ay - h;
                break;
            case Left:
                x = ax - w;
                y = ay + (ah - h) / 2f;
                break;
            case Right:
                x = ax + aw;
                y = ay + (ah - h) / 2f;
                break;
            default:
                x = ax + (aw - w) / 2f;
                y = ay + ah;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        popupContentView.setTranslationX(x + popupInfo.offsetX);
        popupContentView.setTranslationY(y + popupInfo.offsetY);
    }
}

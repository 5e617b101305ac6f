// Stands in for XPopup's BubbleAttachPopupView (li-xiaojun, not served): an attached popup drawn as a coloured bubble with an arrow toward its anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class BubbleAttachPopupView extends AttachPopupView {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int arrowWidth;
    private int arrowHeight;

    public BubbleAttachPopupView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = (int) (12 * density);
        arrowHeight = (int) (6 * density);
        bubblePaint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubblePaint.setColor(color);
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        requestLayout();
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupContentView != null) {
            // Leaves room for the arrow between the bubble and its anchor.
            boolean above = popupInfo.popupPosition == PopupPosition.Top;
            popupContentView.setTranslationY(popupContentView.getTranslationY() + (above ? -arrowHeight : arrowHeight));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View content = popupContentView;
        if (content != null) {
            float l = content.getLeft() + content.getTranslationX();
            float t = content.getTop() + content.getTranslationY();
            RectF body = new RectF(l, t, l + content.getWidth(), t + content.getHeight());
            // In this stub the corner radius is tied to the arrow height, whereas XPopup sets it
            // on its own through setBubbleRadius.
            float radius = arrowHeight;
            canvas.drawRoundRect(body, radius, radius, bubblePaint);
            boolean above = popupInfo.popupPosition == PopupPosition.Top;
            float cx = body.centerX();
            if (popupInfo.atView != null) {
                int[] anchor = new int[2];
                int[] self = new int[2];
                popupInfo.atView.getLocationOnScreen(anchor);
                getLocationOnScreen(self);
                cx = anchor[0] - self[0] + popupInfo.atView.getWidth() / 2f;
            }
            Path arrow = new Path();
            float baseY = above ? body.bottom : body.top;
            float tipY = above ? body.bottom + arrowHeight : body.top - arrowHeight;
            arrow.moveTo(cx - arrowWidth / 2f, baseY);
            arrow.lineTo(cx, tipY);
            arrow.lineTo(cx + arrowWidth / 2f, baseY);
            arrow.close();
            canvas.drawPath(arrow, bubblePaint);
        }
        super.dispatchDraw(canvas);
    }
}

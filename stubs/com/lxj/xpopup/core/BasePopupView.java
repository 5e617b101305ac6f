// Stands in for XPopup's BasePopupView (li-xiaojun, not served): a popup laid over the activity's window, showing its content view until dismissed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** The inflated getImplLayoutId() layout. */
    protected View popupContentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || !showing) {
                return keyCode == KeyEvent.KEYCODE_BACK && showing;
            }
            if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) return true;
            if (popupInfo.isDismissOnBackPressed) dismiss();
            return true;
        });
    }

    /** The layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the content in pixels; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the content in pixels; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Fixed width of the content in pixels; 0 means its own. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Fixed height of the content in pixels; 0 means its own. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Where the content sits inside the popup (Gravity); subclasses say. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Whether the content stretches across the screen's width. */
    protected boolean isContentFullWidth() {
        return false;
    }

    /** The activity whose window the popup is shown over. */
    public Activity getActivity() {
        return findActivity(getContext());
    }

    public View getPopupImplView() {
        return popupContentView;
    }

    public View getPopupContentView() {
        // Here this is the same view as getPopupImplView. In XPopup, the content view is the
        // container that wraps the implementation layout.
        return popupContentView;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void doAfterShow() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
    }

    protected void onDestroy() {
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void createContent() {
        if (getImplLayoutId() != 0) {
            popupContentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams lp = new LayoutParams(popupContentView.getLayoutParams() != null
                    ? popupContentView.getLayoutParams() : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (isContentFullWidth()) lp.width = LayoutParams.MATCH_PARENT;
            if (getPopupWidth() > 0) lp.width = getPopupWidth();
            if (getPopupHeight() > 0) lp.height = getPopupHeight();
            lp.gravity = getContentGravity();
            addView(popupContentView, lp);
        }
        created = true;
        onCreate();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (popupContentView != null) {
            LayoutParams lp = (LayoutParams) popupContentView.getLayoutParams();
            int maxW = getMaxWidth();
            int maxH = getMaxHeight();
            if (maxW > 0 && lp.width == LayoutParams.MATCH_PARENT) lp.width = maxW;
            if (maxH > 0 && lp.height == LayoutParams.MATCH_PARENT) lp.height = maxH;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (popupContentView != null && (getMaxWidth() > 0 && popupContentView.getMeasuredWidth() > getMaxWidth()
                || getMaxHeight() > 0 && popupContentView.getMeasuredHeight() > getMaxHeight())) {
            int w = getMaxWidth() > 0 ? Math.min(getMaxWidth(), popupContentView.getMeasuredWidth()) : popupContentView.getMeasuredWidth();
            int h = getMaxHeight() > 0 ? Math.min(getMaxHeight(), popupContentView.getMeasuredHeight()) : popupContentView.getMeasuredHeight();
            popupContentView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    /** Adds the popup over the activity's window and shows its content. */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        // In this stub, creation, callbacks and attaching all happen at once, with no animation,
        // and the popup is added straight to the decor view. XPopup shows it in its own
        // full-screen dialog and calls onShow and the callback's onShow only after the show
        // animation ends.
        if (!created) createContent();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        beforeShow();
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : 0);
        ViewGroup host = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        onShow();
        doAfterShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    /** Removes the popup; a popup built with isDestroyOnDismiss is destroyed too. */
    public void dismiss() {
        if (!showing) return;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        showing = false;
        // Removal happens at once here. XPopup first plays the dismiss animation and only then
        // calls onDismiss and the callback's onDismiss.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        doAfterDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    public void dismissWith(Runnable after) {
        // Here, after runs right away. XPopup runs it only once the dismiss animation has
        // finished.
        dismiss();
        if (after != null) after.run();
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    public void smartDismiss() {
        // XPopup first hides an open soft keyboard and then dismisses; this stub only dismisses.
        dismiss();
    }

    public void toggle() {
        if (showing) dismiss();
        else show();
    }

    public void destroy() {
        if (showing) dismiss();
        onDestroy();
        removeAllViews();
        popupContentView = null;
        created = false;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside && !touchInContent(event)) {
            dismiss();
        }
        // Touches outside the content never reach the views below, unless there is no shadow to block them.
        return popupInfo.hasShadowBg || popupInfo.isDismissOnTouchOutside;
    }

    private boolean touchInContent(MotionEvent event) {
        if (popupContentView == null) return false;
        float x = event.getX() - popupContentView.getTranslationX();
        float y = event.getY() - popupContentView.getTranslationY();
        return x >= popupContentView.getLeft() && x < popupContentView.getRight()
                && y >= popupContentView.getTop() && y < popupContentView.getBottom();
    }
}

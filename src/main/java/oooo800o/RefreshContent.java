/*
 * Contract for the content view of a refresh layout: it exposes its views, moves by an offset
 * given header and footer heights, reports whether refresh or load-more is possible, and is wired
 * up through initLayout.
 */
package oooo800o;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import layout.RefreshLayoutParams;

public interface RefreshContent {

    View getView();

    void moveContent(int offset, int headerHeight, int footerHeight);

    View getScrollableView();

    boolean canRefresh();

    boolean canLoadMore();

    void dispatchTouchEvent(MotionEvent ev);

    void applyLayoutParams(RefreshLayoutParams params);

    void setScrollEnabled(boolean enable);

    ValueAnimator.AnimatorUpdateListener createScrollListener(int toPos);

    void initLayout(RefreshKernel kernel, View contentView, View headerView);
}

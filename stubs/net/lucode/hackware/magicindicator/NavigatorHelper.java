// Stands in for MagicIndicator's NavigatorHelper (hackware1993, not served): turns pager events into enter/leave/select callbacks per title.
package net.lucode.hackware.magicindicator;

import android.util.SparseArray;

public class NavigatorHelper {
    public interface OnNavigatorScrollListener {
        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);
    }

    /** How far each title has entered (1 = fully selected look, 0 = fully left). */
    private final SparseArray<Float> entered = new SparseArray<>();
    private int totalCount;
    private int currentIndex = -1;
    private float lastSum;
    private int scrollState;
    private boolean skimOver;
    private OnNavigatorScrollListener listener;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float sum = position + positionOffset;
        boolean leftToRight = sum >= lastSum;
        lastSum = sum;
        for (int i = 0; i < totalCount; i++) {
            float enter;
            if (i == position) enter = 1f - positionOffset;
            else if (i == position + 1) enter = positionOffset;
            else enter = 0f;
            // Without skim-over, titles passed over by a long jump stay as they are.
            if (!skimOver && scrollState == 2 && i != position && i != position + 1 && i != currentIndex) continue;
            dispatch(i, enter, leftToRight);
        }
    }

    private void dispatch(int index, float enter, boolean leftToRight) {
        Float old = entered.get(index);
        if (old != null && old == enter) return;
        entered.put(index, enter);
        if (listener == null) return;
        if (old == null || enter > old) listener.onEnter(index, totalCount, enter, leftToRight);
        else listener.onLeave(index, totalCount, 1f - enter, leftToRight);
    }

    public void onPageSelected(int position) {
        int previous = currentIndex;
        currentIndex = position;
        if (listener == null) return;
        // Sends onDeselected only to the title that was selected before, or to every other title
        // when none was selected yet. The library's NavigatorHelper instead tracks which titles
        // are already deselected and sends onDeselected to each other title that is not.
        for (int i = 0; i < totalCount; i++) {
            if (i == position) listener.onSelected(i, totalCount);
            else if (i == previous || previous < 0) listener.onDeselected(i, totalCount);
        }
        if (scrollState == 0) onPageScrolled(position, 0f, 0);
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    public void setNavigatorScrollListener(OnNavigatorScrollListener listener) {
        this.listener = listener;
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        entered.clear();
        currentIndex = -1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getScrollState() {
        return scrollState;
    }
}

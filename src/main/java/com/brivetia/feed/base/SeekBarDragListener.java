/*
 * Receives a selected progress value, a page position, and retry requests.
 */
package com.brivetia.feed.base;

public interface SeekBarDragListener {
    void onItemSelected(int progress);
    void onPageChanged(int position);
    void onRetry();
}

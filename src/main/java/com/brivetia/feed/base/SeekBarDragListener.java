/*
 * Receives the progress while the feed seek bar is dragged, and the start and end of a drag.
 */
package com.brivetia.feed.base;

public interface SeekBarDragListener {
    void onProgressChanged(int progress);
    void onStopDrag(int progress);
    void onStartDrag();
}

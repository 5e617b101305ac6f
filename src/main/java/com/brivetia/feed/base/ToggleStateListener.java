/*
 * Receives a success flag; FeedActionListener's follow, collect and vote calls each take one.
 */
package com.brivetia.feed.base;

public interface ToggleStateListener {
    void onSwitched(boolean isSuccess);
}

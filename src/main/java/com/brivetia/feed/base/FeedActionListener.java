/*
 * Callbacks from the feed screens to their host: paging requests, actions on a FeedVideoBean, and
 * events when a video page is entered or left. Follow, collect and vote report back through a
 * ToggleStateListener, and content clicks through a PopupViewListener. Leaving a page also passes
 * an int progress.
 */
package com.brivetia.feed.base;

import android.view.View;

import com.brivetia.model.FeedVideoBean;

public interface FeedActionListener {
    void loadMoreData();
    void onRefreshData();
    void onUserClicked(FeedVideoBean item);
    void onFollowClicked(FeedVideoBean item, ToggleStateListener listener);
    void onCollectClicked(FeedVideoBean item, ToggleStateListener listener);
    void onVoteClicked(FeedVideoBean item, ToggleStateListener listener);
    void onContentClicked(FeedVideoBean item, PopupViewListener listener);
    void onShareClicked(FeedVideoBean item);
    void onApplyClicked(FeedVideoBean item);
    void onRecreateClicked(FeedVideoBean item);
    void onSubmitClicked(FeedVideoBean item, View view);
    void onVideoPageEnter(FeedVideoBean item);
    void onVideoPageLeave(FeedVideoBean item, int progress);
}

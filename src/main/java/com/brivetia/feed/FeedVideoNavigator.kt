package com.brivetia.feed

import android.content.Context
import com.brivetia.feed.new3.MiniVideoFeedActivity
import com.brivetia.model.FeedVideoBean
import navigation.FeedVideoNavigation

class FeedVideoNavigator : FeedVideoNavigation {
    override fun openFeedVideos(context: Context, position: Int, feedVideoList: List<FeedVideoBean>) {
        // The list is played as given: no further pages are asked for.
        MiniVideoFeedActivity.startMineFeed(context, feedVideoList, position, 0, emptyList(), false)
    }
}

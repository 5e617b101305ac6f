package com.brivetia.feed

import android.content.Context
import com.brivetia.feed.new3.MiniVideoFeedActivity
import com.brivetia.model.FeedVideoBean
import navigation.FeedVideoNavigation

class FeedVideoNavigator : FeedVideoNavigation {
    override fun openFeedVideos(context: Context, position: Int, feedVideoList: List<FeedVideoBean>) {
        // Every call passes an empty string and null as fixed arguments.
        MiniVideoFeedActivity.start(context, "", feedVideoList, position, null)
    }
}

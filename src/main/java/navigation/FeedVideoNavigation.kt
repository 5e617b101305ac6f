package navigation

import android.content.Context
import com.brivetia.model.FeedVideoBean

/** Opens a list of feed videos in the full-screen feed player, at the given one. */
interface FeedVideoNavigation {
    fun openFeedVideos(context: Context, position: Int, feedVideoList: List<FeedVideoBean>)
}

package com.brivetia.videoplayer.contents.player

import android.content.pm.ActivityInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.event.tracking.TrackingEvents
import com.brivetia.base.ui.view.CustomVideoPlayer
import com.brivetia.log.VLog
import com.brivetia.videoplayer.VideoPlayerFragment
import com.brivetia.videoplayer.util.getPlayTimesPositionBySource

/**
 * Joins the detail page's player to the page that shows [contentId] (of type [sku]): the player's
 * back button leaves the page, its fullscreen button turns the screen, and when the page's view
 * goes away the number of completed plays is reported with the position the page was opened from.
 */
fun bindVideoPlayer(
    player: CustomVideoPlayer,
    fragment: VideoPlayerFragment,
    sku: String,
    contentId: String?,
    ownerId: String?,
    traceID: String,
) {
    player.setCallback(object : CustomVideoPlayer.PlayerCallback {
        override fun onError(message: String) {
            VLog.e(VideoPlayerFragment.TAG, "Playing $sku $contentId of $ownerId failed ($traceID): $message")
        }

        override fun onFullscreenChanged(isFullscreen: Boolean) {
            player.setFullscreen(isFullscreen)
            fragment.activity?.requestedOrientation =
                if (isFullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        override fun onBackPressed() {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    })
    fragment.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event != Lifecycle.Event.ON_DESTROY) return
            source.lifecycle.removeObserver(this)
            TrackingEvents.reportPlayTimes(
                contentId.orEmpty(), sku, player.getPlaybackCompletedCount(), getPlayTimesPositionBySource(fragment.arguments)
            )
        }
    })
}

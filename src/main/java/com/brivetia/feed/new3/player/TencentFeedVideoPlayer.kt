/*
 * Adapts an externally supplied TXVodPlayerWrapper to the feed controller calls. setPlayerWrapper
 * attaches the wrapper to the video view and keeps the cover up. The video view is shown only when
 * the wrapper calls onVideoShow. The listener is registered only in play, which reset also calls.
 * Until a wrapper is set, every control call is a no-op.
 */
package com.brivetia.feed.new3.player

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.rtmp.ui.TXCloudVideoView
import com.brivetia.model.FeedVideoBean
import core.TXVodPlayerWrapper

class TencentFeedVideoPlayer(
    private val playerView: TXCloudVideoView, private val coverView: AppCompatImageView, private val progressBar: ProgressBar
) : FeedPlayerController, TXVodPlayerWrapper.Listener {

    private var player: TXVodPlayerWrapper? = null
    private var feedData: FeedVideoBean? = null

    override fun stop() {
        detachPlayer()
        playerView.visibility = View.INVISIBLE
        coverView.visibility = View.VISIBLE
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun pause() {
        player?.let {
            if (player != null) {
                player!!.pause()
            }
        }
    }

    override fun play() {
        player?.let {
            player?.setListener(this@TencentFeedVideoPlayer)
            player?.resume()
        }
    }

    /**
     * The wrapper is released before its listener is cleared.
     */
    fun detachPlayer() {
        player?.let {
            player?.release()
            player?.setListener(null)
        }
    }

    override fun bindVideo(data: FeedVideoBean) {
        playerView.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE
        this.feedData = data
        coverView.visibility = View.VISIBLE
    }

    /**
     * Reset only resumes the current wrapper and re-registers the listener; it does not rebuild
     * anything.
     */
    override fun reset() {
        play()
    }

    /**
     * The previously held wrapper is released before it is replaced. The cover stays visible until
     * the new wrapper reports its first frame through onVideoShow.
     */
    override fun setPlayerWrapper(wrapper: TXVodPlayerWrapper) {
        player?.release()
        this.player = wrapper
        coverView.visibility = View.VISIBLE
        playerView.visibility = View.INVISIBLE
        player?.attachView(playerView)
        playerView.requestLayout()
    }
    
    override fun onNotifyEvent(params: Bundle?) {
        // Ignored
    }

    /**
     * Called when the first frame is ready; it swaps the cover for the live video view.
     */
    override fun onVideoShow() {
        playerView.visibility = View.VISIBLE
        coverView.visibility = View.GONE
    }
}

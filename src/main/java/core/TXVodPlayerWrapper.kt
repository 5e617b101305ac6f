/*
 * The player loops and sends its events to at most one listener. load remembers the last url, so a
 * repeated call with the same url does not restart the stream: startPlay then only resumes, and
 * setVideoBean changes only the autoplay flag. release clears that url, so the next load starts
 * the stream again.
 */
package core

import android.content.Context
import android.os.Bundle
import com.brivetia.model.FeedVideoBean
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * One Tencent VOD player kept by feed.player.PlayerPool for one feed video: setVideoBean loads the
 * video paused (preload), resume plays it in the view given to attachView.
 */
class TXVodPlayerWrapper(context: Context) : ITXVodPlayListener {

    interface Listener {
        fun onNotifyEvent(params: Bundle?)
        fun onVideoShow()
    }

    /**
     * The application context keeps the player from holding on to an activity.
     */
    private val player = TXVodPlayer(context.applicationContext)
    private var listener: Listener? = null
    private var url: String? = null

    val isPlaying: Boolean
        get() = player.isPlaying

    init {
        player.setLoop(true)
        player.setVodListener(this)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setVideoBean(bean: FeedVideoBean) {
        load(bean, false)
    }

    fun startPlay(bean: FeedVideoBean) {
        load(bean, true)
    }

    private fun load(bean: FeedVideoBean, autoPlay: Boolean) {
        // A bean without a video url is ignored, and the current video stays as it is.
        val videoUrl = bean.videoUrl ?: return
        player.setAutoPlay(autoPlay)
        if (videoUrl != url) {
            url = videoUrl
            // Passing false keeps the last frame on the view until the new url renders.
            player.stopPlay(false)
            player.startPlay(videoUrl)
        } else if (autoPlay) {
            player.resume()
        }
    }

    fun attachView(view: TXCloudVideoView) {
        player.setPlayerView(view)
    }

    fun pause() {
        player.pause()
    }

    fun resume() {
        player.resume()
    }

    fun release() {
        url = null
        // Passing true also clears the last frame from the view.
        player.stopPlay(true)
    }

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        // Every event is forwarded, including the first-frame event that also triggers
        // onVideoShow.
        listener?.onNotifyEvent(param)
        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            listener?.onVideoShow()
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
    }
}

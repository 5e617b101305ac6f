/*
 * Builds and drives an ExoPlayer for one feed item and exposes it through the FeedPlayerController
 * calls. The class keeps no player reference of its own: initPlayer registers the player in
 * PlayerRegistry under `tag`, and every control call looks it up there by that tag. Until
 * initPlayer has run (through reset), play, pause and stop do nothing and isPlaying returns false.
 * bindVideo stores the item and shows the cover; initPlayer reads that stored item's videoUrl, so
 * bindVideo should come first. The player's listener shows the progress bar while buffering, hides
 * it and the cover once ready, and shows a toast on errors.
 */
package com.brivetia.feed.new3.player

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.ui.PlayerView
import app.resources.StringResources
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.log.VLog
import com.brivetia.model.FeedVideoBean
import com.brivetia.utils.MainThreadHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.video.CustomRenderersFactory
import core.TXVodPlayerWrapper
import playerpool.PlayerRegistry

class ExoFeedVideoPlayer(
    private val context: Context, private val tag: String, private val playerView: PlayerView,
    private val coverView: AppCompatImageView, private val progressBar: ProgressBar
) : FeedPlayerController {

    private val logTag = "ExoFeedVideoPlayer"
    /**
     * Set only by bindVideo and read only by initPlayer; when it or its videoUrl is null, the
     * preloader lookup receives an empty string.
     */
    private var feedData: FeedVideoBean? = null

    override fun stop() {
        stopPlayback()
    }

    override fun isPlaying(): Boolean {
        // Comparing with `true` turns a missing registry entry into false instead of null.
        return PlayerRegistry.instance.get(tag)?.isPlaying == true
    }

    override fun pause() {
        PlayerRegistry.instance.get(tag)?.apply {
            pause()
            playWhenReady = false
        }
    }

    override fun play() {
        PlayerRegistry.instance.get(tag)?.apply {
            playWhenReady = true
            // prepare() runs on every play because stopPlayback leaves the player idle, and an
            // idle player would not start without preparing again.
            prepare()
            play()
        }
    }

    override fun bindVideo(data: FeedVideoBean) {
        this.feedData = data
        coverView.visibility = View.VISIBLE
    }

    override fun reset() {
        // Each reset builds and registers a brand-new player for the current feedData rather than
        // rewinding the existing one.
        initPlayer()
    }

    /**
     * The wrapper is ignored; this implementation always builds its own ExoPlayer in initPlayer.
     */
    override fun setPlayerWrapper(wrapper: TXVodPlayerWrapper) {
        // do nothing
    }

    fun initPlayer() {
        val renderersFactory = CustomRenderersFactory(context)
        // Buffers between 5 s and 15 s of media, needs 1 s buffered to start and 2 s to resume
        // after a rebuffer, and allocates memory in 64 KiB chunks. Time thresholds take priority
        // over the byte target.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 64 * 1024))
            .setBufferDurationsMs(5000, 15000, 1000, 2000)
            .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()

        //视频优化设置
        val trackSelector = DefaultTrackSelector(context)
        // Capping both width and height at 1280 lets 1280x720 and 720x1280 tracks through whatever
        // the orientation, while 1920x1080 tracks are excluded.
        val params = trackSelector.buildUponParameters()
            .setMaxVideoSize(1280, 1280) // 限制最大720p分辨率
            .build()
        trackSelector.setParameters(params)

        val player = ExoPlayer.Builder(context)
            .setRenderersFactory(renderersFactory)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .build()
            .apply {
                // With a single media item, REPEAT_MODE_ALL loops that one video endlessly.
                repeatMode = Player.REPEAT_MODE_ALL
                // The final playWhenReady value is true, so playback starts as soon as prepare()
                // reaches the ready state.
                playWhenReady = false
                setMediaItem(MediaItem.fromUri(VideoPreloader.instance.getPlayUrl(feedData?.videoUrl ?: "")))
                playWhenReady = true
                prepare()
                play()
                // Attaching the view after playback is requested still lets the first rendered
                // frame appear in it.
                playerView.player = this
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_IDLE -> VLog.d(logTag, "Idle state")
                            Player.STATE_BUFFERING -> {
                                // The progress bar shows on every buffering state, including
                                // rebuffers in the middle of playback.
                                progressBar.visibility = View.VISIBLE
                                VLog.d(logTag, "Buffering...")
                            }
                            Player.STATE_READY -> {
                                progressBar.visibility = View.GONE
                                // The cover stays visible from bindVideo until the first ready
                                // state, which hides the blank surface before the first frame.
                                coverView.visibility = View.GONE
                            }
                            Player.STATE_ENDED -> {
                                VLog.d(logTag, "Playback ended")
                            }
                        }
                    }

                    override fun onPositionDiscontinuity(
                        oldPosition: Player.PositionInfo,
                        newPosition: Player.PositionInfo,
                        reason: Int
                    ) {
                        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                        // With one looping item, an automatic transition means the video wrapped
                        // back to its start.
                        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                            VLog.d("ExoPlayer", "循环播放回到起点")
                        }
                    }

                    // 添加错误监听
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        VLog.e("ExoPlayer", "Error: ${error.message}")
                        // Posting to the main thread guarantees the toast is shown on the UI
                        // thread.
                        MainThreadHelper.instance.runOnMain {
                            ToastUtils.show(StringResources.video_load_error)
                        }
                    }

                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        VLog.d("视频解析完成videoSize1: ${videoSize.width}  ${videoSize.height}")
                    }
                })
            }
        // Registration happens after configuration, so a lookup by tag returns a player that is
        // already preparing.
        PlayerRegistry.instance.register(player, tag)
    }

    /**
     * stop() keeps the media item but returns the player to idle, which is why play() prepares
     * again.
     */
    fun stopPlayback() {
        PlayerRegistry.instance.get(tag)?.apply {
            stop()
            playWhenReady = false
        }
    }
}

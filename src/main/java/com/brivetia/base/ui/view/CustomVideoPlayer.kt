/*
 * Hosts a Media3 ExoPlayer inside a FrameLayout that inflates its own controls and sizes itself to
 * a fixed aspect ratio. The player is built in onAttachedToWindow and then fed any media queued
 * while detached. It is released in onDetachedFromWindow, which stores the current item and
 * position as pending so the next attach resumes there. All loads go through loadMedia, which
 * keeps one creation id in creationUrls and switches between normal and preview mode; preview
 * hides the controls and ignores taps, play toggles and the restart at the end. Every instance
 * reads through one 100 MB disk cache held in the companion object, progress is refreshed every
 * 500 ms while attached, and the bottom bar hides itself 2 s after it is shown.
 */
package com.brivetia.base.ui.view

import app.resources.DrawableResources
import app.resources.StringResources
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.BaseUiResources
import com.brivetia.base.ui.ViewIds
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper

import java.io.File

import kotlin.math.max

/**
 * Every child is looked up in init, so the inflated layout must contain each ViewIds entry used
 * below; the JvmOverloads constructors let it be inflated from XML.
 */
class CustomVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 视图组件
    private val playerView: PlayerView
    private val bottomControlsBar: ViewGroup
    private val backButton: ImageButton
    private val rightButtonsContainer: LinearLayout
    private val playPauseButton: ImageView
    private val currentTimeText: TextView
    private val totalTimeText: TextView
    private val seekBar: SeekBar
    private val fullscreenButton: ImageView
    private val errorContainer: View
    private val errorIcon: ImageView
    private val errorText: TextView
    private val retryButton: ImageButton
    private val loadingText: TextView
    private val centerPlayPause: ImageView

    // 状态管理
    private var exoPlayer: ExoPlayer? = null
    /**
     * Media to load on the next attach; loadMedia sets it when no player exists, release sets it
     * to the item being dropped, and restorePendingMedia clears it.
     */
    private var pendingMediaItem: MediaItem? = null
    /**
     * Time of the previous tap on the player view; a second tap less than 300 ms later counts as a
     * double tap.
     */
    private var lastTapTime = 0L
    /**
     * Position saved when a playback error arrives; resumePlayback seeks back to it.
     */
    private var resumePosition = 0L
    /**
     * Changed only by setFullscreen; the fullscreen and back buttons just ask the callback, so the
     * host must call setFullscreen for the state to change.
     */
    private var fullscreen = false
    private var callback: PlayerCallback? = null
    /**
     * Raised on each automatic transition, which with REPEAT_MODE_ALL on a single item happens
     * once per loop.
     */
    private var playbackCompletedCount = 0

    // 预览模式标志
    private var previewMode = false

    // 处理程序
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the auto-hide runnable, so cancelling the hide never touches the progress loop on
     * mainHandler.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    private val hideControlsRunnable = Runnable { hideBottomControls() }
    /**
     * Reposts itself every 500 ms; onAttachedToWindow starts it and release removes it.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            updateProgressBar()
            mainHandler.postDelayed(this, 500)
        }
    }

    // 状态数据
    private val creationUrls = mutableMapOf<String, String>()

    /**
     * Height over width gives the measured ratio: a 750 px wide view measures 750 * 220 / 375 =
     * 440 px high.
     */
    private var aspectWidth = 375f
    private var aspectHeight = 220f
    private var useAspectRatio = true
    /**
     * -1 means no seek; restorePendingMedia seeks only when this is above zero.
     */
    private var pendingSeekPosition: Long = -1L

    init {
        LayoutInflater.from(context).inflate(LayoutIds.custom_video_player, this, true)

        playerView = findViewById(ViewIds.player_view)
        bottomControlsBar = findViewById(ViewIds.bottom_controls_bar)

        // bottomControlsBar must be found before this call; the bar starts hidden and the first
        // single tap shows it.
        setBottomControlVisibility(false)
        backButton = findViewById(ViewIds.back_button)
        rightButtonsContainer = findViewById(ViewIds.right_buttons_container)

        // 初始化控件
        playPauseButton = findViewById(ViewIds.play_pause_button)
        currentTimeText = findViewById(ViewIds.current_time_text)
        totalTimeText = findViewById(ViewIds.total_time_text)
        seekBar = findViewById(ViewIds.seek_bar)
        fullscreenButton = findViewById(ViewIds.fullscreen_button)
        errorContainer = findViewById(ViewIds.error_container)
        errorIcon = findViewById(ViewIds.error_icon)
        errorText = findViewById(ViewIds.error_text)
        retryButton = findViewById(ViewIds.retry_button)
        loadingText = findViewById(ViewIds.loading_text)
        centerPlayPause = findViewById(ViewIds.center_play_pause)

        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        // Keeps the last frame on screen when the player is reset, so a release and rebuild across
        // detach does not flash an empty surface.
        playerView.setKeepContentOnPlayerReset(true)

        // 配置进度条
        setupSeekBar()

        // 设置点击监听器
        setupClickListeners()
    }

    /**
     * Public and called again by updateControlVisibility, which restores this tap handler after
     * preview mode has swapped in a do-nothing one.
     */
    fun setupClickListeners() {
        playerView.setOnClickListener {
            currentTimeMillis().let { now ->
                if (now - lastTapTime < 300) {
                    if (!previewMode) {
                        togglePlayPause()
                        animateCenterPlayIcon()
                    }
                } else {
                    // In normal mode, showing the bar also starts the 2 s auto-hide timer; in
                    // preview mode the bar stays until the next tap.
                    if (bottomControlsBar.visibility == View.VISIBLE) hideBottomControls()
                    else {
                        showBottomControls()
                        if (!previewMode) showControlsTemporarily()
                    }
                }
                // Set on every tap, so taps at 0, 200 and 350 ms count as two double taps: the
                // gaps are 200 and 150 ms.
                lastTapTime = now
            }
        }

        playPauseButton.setOnClickListener { togglePlayPause() }

        fullscreenButton.setOnClickListener {
            callback?.onFullscreenChanged(!fullscreen)
        }

        // In fullscreen, back asks to leave fullscreen rather than leaving the screen.
        backButton.setOnClickListener {
            if (fullscreen) {
                callback?.onFullscreenChanged(!fullscreen)
            } else callback?.onBackPressed()
        }

        retryButton.setOnClickListener { resumePlayback() }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // Buffering shows the loading text and, through showPlayerView, hides any error
                // panel left over from a failed attempt.
                Player.STATE_BUFFERING -> {
                    loadingText.visibility = View.VISIBLE
                    showPlayerView()
                }

                Player.STATE_READY -> {
                    showPlayerView()
                    loadingText.visibility = View.GONE
                    if (!previewMode) updatePlayPauseIcon() // 预览模式下不更新播放图标
                }

                // In normal mode, reaching the end restarts from zero and plays; in preview mode
                // the player is left in the ended state.
                Player.STATE_ENDED -> {
                    if (previewMode) return
                    exoPlayer?.seekTo(0)
                    exoPlayer?.play()
                    updatePlayPauseIcon()
                }

                Player.STATE_IDLE -> {
                    loadingText.visibility = View.GONE
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            VLog.i(
                "CustomVideoPlayer_TAG",
                "Player error ${error.errorCode} ${error.message}"
            )
            handlePlayerError(error)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            val videoWidth = videoSize.width
            val videoHeight = videoSize.height
            // A zero width or height is not forwarded to the callback.
            if (videoWidth == 0 || videoHeight == 0) return
            callback?.onVideoSizeChanged(videoWidth, videoHeight)
        }

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
            super.onDeviceVolumeChanged(volume, muted)
        }

        override fun onVolumeChanged(volume: Float) {
            super.onVolumeChanged(volume)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                playbackCompletedCount++
            }
        }
    }


    /**
     * SimpleCache permits only one instance per cache folder, so one cache and its database
     * provider are created once and shared by all players.
     */
    companion object {
        @Volatile
        private var sharedCache: Cache? = null
        private var databaseProvider: StandaloneDatabaseProvider? = null

        /**
         * Synchronized so that two threads cannot each build a SimpleCache on the same folder.
         */
        @Synchronized
        private fun getOrCreateCache(context: Context): Cache {
            if (sharedCache == null) {
                // 1. 缓存文件夹
                val cacheDir = File(context.cacheDir, "media").apply {
                    if (!exists()) mkdirs()
                }
                // 2. 数据库 Provider
                databaseProvider = databaseProvider ?: StandaloneDatabaseProvider(context)
                // 3. LRU 缓存策略：100 MB
                val evictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024)
                sharedCache = SimpleCache(cacheDir, evictor, databaseProvider!!)
            }
            return sharedCache!!
        }
    }

    // ------------ ExoPlayer 初始化 ------------
    fun initializePlayer() {
        // Builds a new player each time it is called; onAttachedToWindow calls it after release
        // has dropped the previous one.
        try {
            val upstreamFactory = DefaultDataSource.Factory(context)
            val cache = getOrCreateCache(context)
            // Reads come from the disk cache and go to the network or local source on a miss;
            // FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache for a request whose cache read fails.
            val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

            // 创建 ExoPlayer 时添加解码器配置
            exoPlayer = ExoPlayer.Builder(context)
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(context)
                        .setDataSourceFactory(cacheDataSourceFactory)
                ).setRenderersFactory(
                    DefaultRenderersFactory(context)
                        .setEnableDecoderFallback(true)  // 启用解码器回退
                )
                .build()
                .apply {
                    // The item loops, so playback normally continues past the end without
                    // stopping.
                    repeatMode = Player.REPEAT_MODE_ALL
                }

            // 设置播放器到视图
            playerView.player = exoPlayer
            exoPlayer?.addListener(playerListener)
        } catch (e: Exception) {
            // The fallback player has neither the disk cache nor decoder fallback, but it gets the
            // same repeat mode and listener.
            VLog.e("CustomVideoPlayer_TAG", "Error initializing player: ${e.message}")
            // 尝试使用更简单的配置重新初始化
            exoPlayer = ExoPlayer.Builder(context).build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
            }
            playerView.player = exoPlayer
            exoPlayer?.addListener(playerListener)
        }
    }

    /**
     * The position is saved before the error panel replaces the video, so retry can resume from
     * that point; the callback gets the message or "Unknown error".
     */
    private fun handlePlayerError(error: PlaybackException) {
        // 保存当前播放位置
        resumePosition = exoPlayer?.currentPosition ?: 0

        showError(getErrorMessage(error))
        callback?.onError(error.message ?: "Unknown error")
    }

    // ------------ 进度与 UI ------------
    private fun updateProgressBar() {
        // Sets the seek bar to a percentage: 45,000 ms into 180,000 ms gives 25. While the
        // duration is unknown it is negative, so progress is 0 and the total shows 00:00.
        exoPlayer?.apply {
            val current = currentPosition
            val duration = duration

            seekBar.progress = if (duration > 0) (current * 100 / duration).toInt() else 0
            currentTimeText.text = formatTime(current)
            totalTimeText.text = formatTime(duration)
        }
    }

    /**
     * showPlayerView and showError are the only places that swap between the video and the error
     * panel.
     */
    private fun showPlayerView() {
        playerView.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    private fun showError(message: String) {
        playerView.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
        errorText.text = message
    }

    /**
     * Does nothing when the state is unchanged. Entering fullscreen hides the right buttons;
     * leaving hides the bottom bar and shows the right buttons. Both paths start the 2 s hide
     * timer.
     */
    fun setFullscreen(enabled: Boolean) {
        if (enabled == fullscreen) return

        fullscreen = enabled

        if (fullscreen) {
            fullscreenButton.setImageResource(DrawableResources.player_ic_reduce)
            rightButtonsContainer.visibility = View.GONE
        } else {
            fullscreenButton.setImageResource(DrawableResources.player_ic_expand)
            bottomControlsBar.visibility = View.GONE
            rightButtonsContainer.visibility = View.VISIBLE
        }

        showControlsTemporarily()
    }

    fun isFullscreen(): Boolean = fullscreen

    fun loadCreationUri(creationId: String, url: Uri) {
        loadMedia(creationId, url, false)
    }

    fun hideTopControls() {
        findViewById<View>(ViewIds.top_controls_bar).visibility = View.GONE
        bottomControlsBar.visibility = View.GONE
    }


    /**
     * The bottom button and the center overlay always show the same icon.
     */
    private fun updatePlayPauseIcon() {
        val isPlaying = exoPlayer?.isPlaying == true
        val resId =
            if (isPlaying) DrawableResources.player_ic_pause else DrawableResources.player_ic_play
        playPauseButton.setImageResource(resId)
        centerPlayPause.setImageResource(resId)
    }

    // 切换播放/暂停（预览模式下不响应）
    private fun togglePlayPause() {
        if (previewMode) return
        exoPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
            } else {
                player.play()
            }
            updatePlayPauseIcon()
        }
    }

    /**
     * Cancels any pending hide before posting, so each call restarts the 2 s countdown and only
     * one hide is ever queued.
     */
    private fun showControlsTemporarily() {
        removeHideCallbacks()
        delayHandler.postDelayed(hideControlsRunnable, 2000)
    }

    private fun removeHideCallbacks() {
        delayHandler.removeCallbacks(hideControlsRunnable)
    }

    // 预览模式支持方法
    fun loadMedia(creationId: String, url: String, isPreview: Boolean) {
        // The creation ID currently loaded is ignored, even if the URL differs.
        if (creationUrls[creationId] != null) return

        previewMode = isPreview
        // Clearing first keeps a single entry, so after a different id is loaded, an earlier id
        // can be loaded again.
        creationUrls.clear()
        creationUrls[creationId] = url
        val mediaItem = MediaItem.fromUri(url)

        // Without a player the item is kept and loaded when the player is built on attach.
        exoPlayer?.apply {
            setMediaItem(mediaItem)
            prepare()
            if (!previewMode) {
                play()
            }
        } ?: run {
            pendingMediaItem = mediaItem
            // Drops any position saved by release, so a newly loaded item starts from the
            // beginning.
            pendingSeekPosition = -1L
        }
        // Updates the controls for the new mode whether or not a player exists yet.
        updateControlVisibility()
    }

    /**
     * Same flow as the String overload; the id maps to the Uri's string form.
     */
    fun loadMedia(creationId: String, url: Uri, isPreview: Boolean) {
        val urlString = url.toString()
        if (creationUrls[creationId] != null) return

        previewMode = isPreview
        creationUrls.clear()
        creationUrls[creationId] = urlString
        val mediaItem = MediaItem.fromUri(url)

        exoPlayer?.apply {
            setMediaItem(mediaItem)
            prepare()
            if (!previewMode) {
                play()
            }
        } ?: run {
            pendingMediaItem = mediaItem
            pendingSeekPosition = -1L
        }
        updateControlVisibility()
    }

    /**
     * The normal branch leaves centerPlayPause hidden because animateCenterPlayIcon shows it
     * briefly on each double tap.
     */
    private fun updateControlVisibility() {
        if (previewMode) {
            // 隐藏控制按钮
            playPauseButton.visibility = View.GONE
            seekBar.visibility = View.GONE
            currentTimeText.visibility = View.GONE
            totalTimeText.visibility = View.GONE
            fullscreenButton.visibility = View.GONE
            centerPlayPause.visibility = View.GONE

            // 禁止交互
            playerView.setOnClickListener { }
        } else {
            // 显示控制按钮
            playPauseButton.visibility = View.VISIBLE
            seekBar.visibility = View.VISIBLE
            currentTimeText.visibility = View.VISIBLE
            totalTimeText.visibility = View.VISIBLE
            fullscreenButton.visibility = View.VISIBLE
            setupClickListeners()
        }
    }

    /**
     * getDrawable returns a drawable resource id; onClick receives the button's position in the
     * list given to setRightButtons.
     */
    interface RightButton {
        fun getDrawable(): Int
        fun onClick(index: Int)
    }

    /**
     * Replaces every existing button. Each one is 32 dp square with a 9 dp start margin and 6 dp
     * padding; at density 2.75 that is 88 px, with a 24 px margin, because dpToPx truncates.
     */
    fun setRightButtons(buttons: List<RightButton>) {
        rightButtonsContainer.removeAllViews()
        buttons.forEachIndexed { index, button ->
            val iconButton = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    dpToPx(32),
                    dpToPx(32)
                ).apply {
                    marginStart = dpToPx(9)
                }
                setPadding(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f,
                        AppInfoHelper.getAppContext().resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f,
                        AppInfoHelper.getAppContext().resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f,
                        AppInfoHelper.getAppContext().resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f,
                        AppInfoHelper.getAppContext().resources.displayMetrics
                    ).toInt()
                )
                setImageResource(button.getDrawable())
                background = ContextCompat.getDrawable(
                    context, BaseUiResources.ripple_background
                )
                setOnClickListener { button.onClick(index) }
            }
            rightButtonsContainer.addView(iconButton)
        }
    }

    // ---------- 公共 API ----------

    fun setCallback(callback: PlayerCallback) {
        this.callback = callback
    }

    /**
     * Always loads in normal mode, so playback starts at once when a player exists.
     */
    fun loadCreation(creationId: String, url: String) =
        loadMedia(creationId, url, false)

    /**
     * Does nothing to playback when no player exists, but still refreshes the icons.
     */
    fun play() {
        exoPlayer?.play()
        updatePlayPauseIcon()
    }

    fun pause() {
        exoPlayer?.pause()
        updatePlayPauseIcon()
    }

    /**
     * Stops both timers, then saves the current item and position as pending so the next attach
     * resumes at the same point before the player is released.
     */
    fun release() {
        mainHandler.removeCallbacks(progressUpdater)
        removeHideCallbacks()

        pendingMediaItem = exoPlayer?.currentMediaItem
        pendingSeekPosition = exoPlayer?.currentPosition ?: -1L
        exoPlayer?.release()
        exoPlayer = null
    }

    // 辅助函数
    private fun formatTime(ms: Long): String =
        if (ms < 0) "00:00"
        else {
            // Adding 500 rounds to the nearest second: 3,725,600 ms becomes 3,726 s and shows
            // 01:02:06, while 59,499 ms shows 00:59.
            val totalSec = (ms + 500) / 1_000  // 四舍五入
            val h = totalSec / 3600
            val m = (totalSec % 3600) / 60
            val s = totalSec % 60
            if (h > 0) "%02d:%02d:%02d".format(h, m, s)
            else "%02d:%02d".format(m, s)
        }

    /**
     * Only the network, file-not-found and decoder-init error codes get their own message; every
     * other code gets the generic one.
     */
    private fun getErrorMessage(error: PlaybackException): String =
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ->
                context.getString(StringResources.error_network)

            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND ->
                context.getString(StringResources.error_file_not_found)

            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED ->
                context.getString(StringResources.error_decoder_failed)

            else -> context.getString(StringResources.error_unknown)
        }

    private fun currentTimeMillis() = System.currentTimeMillis()

    /**
     * The player must exist before restorePendingMedia runs, or the pending item would be dropped;
     * the progress loop starts last.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializePlayer()
        restorePendingMedia()
        mainHandler.post(progressUpdater)
    }

    /**
     * The pending item is cleared even when no player exists.
     */
    private fun restorePendingMedia() {
        pendingMediaItem?.let { item ->
            exoPlayer?.apply {
                setMediaItem(item)
                prepare()
                play()
                // The seek is issued after play, so playback resumes at the saved position instead
                // of at zero.
                if (pendingSeekPosition > 0) {
                    seekTo(pendingSeekPosition)
                    pendingSeekPosition = -1
                }
            }
        }
        pendingMediaItem = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * onVideoSizeChanged has an empty default, so implementers may skip it.
     */
    interface PlayerCallback {
        fun onError(message: String)

        fun onFullscreenChanged(isFullscreen: Boolean)
        fun onBackPressed()
        fun onVideoSizeChanged(width: Int, height: Int) {}
    }

    // 设置进度条
    private fun setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; the progress updates from updateProgressBar also
                // fire this listener. With a duration of 200,000 ms, progress 30 seeks to 60,000
                // ms.
                if (fromUser) {
                    exoPlayer?.apply {
                        val newPosition = duration * progress / 100
                        seekTo(newPosition)
                        currentTimeText.text = formatTime(newPosition)
                    }
                    // 拖动时取消隐藏
                    removeHideCallbacks()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 拖动开始时暂停播放并取消隐藏
                exoPlayer?.playWhenReady = false
                // The bar stays on screen for the whole drag; onStopTrackingTouch restarts the 2 s
                // timer.
                removeHideCallbacks()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 拖动结束后恢复播放并开始计时隐藏
                exoPlayer?.playWhenReady = true
                showControlsTemporarily()
            }
        })
    }


    /**
     * The bar fades out over 500 ms and is then set to GONE; its alpha stays at 0, which
     * showBottomControls resets before fading in.
     */
    private fun hideBottomControls() {
        bottomControlsBar.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction {
                setBottomControlVisibility(false)
            }
            .start()
    }

    private fun showBottomControls() {
        bottomControlsBar.apply {
            setBottomControlVisibility(true)
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(500)
                .start()
        }
        updateTopBarPosition()
    }

    fun setBottomControlVisibility(isVisible: Boolean) {
        bottomControlsBar.visibility = if (isVisible) VISIBLE else GONE
    }

    // 按宽高比以固定高度测量
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With the ratio turned off, the parent's measure specs are used unchanged.
        if (!useAspectRatio) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // An UNSPECIFIED width falls back to the suggested minimum width.
        val width = if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            widthSize
        } else {
            suggestedMinimumWidth
        }

        // A 1080 px width gives 1080 * 220 / 375 = 633.6, which truncates to 633 px.
        val height = (width * (aspectHeight / aspectWidth)).toInt()

        // The width spec is passed through, while the height is forced to EXACTLY so that children
        // measure against the computed height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    // 动画方法
    private fun animateCenterPlayIcon() {
        // Flashes the center icon at 80% opacity and fades it out over 500 ms.
        centerPlayPause.apply {
            alpha = 0.8f
            visibility = View.VISIBLE
            animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction { visibility = View.GONE }
                .start()
        }
    }

    private fun updateTopBarPosition() {
        val playerRect = Rect()
        // When no part of this view is visible, the bars keep their current margins.
        if (!getGlobalVisibleRect(playerRect)) {
            return // 播放器不可见
        }

        getGlobalVisibleRect(Rect())
        val windowLocation = IntArray(2)
        // playerOnScreen is the visible rect shifted by this view's location in the window.
        getLocationInWindow(windowLocation)

        // 计算播放器相对于窗口的位置
        val playerOnScreen = Rect(
            playerRect.left - windowLocation[0],
            playerRect.top - windowLocation[1],
            playerRect.right - windowLocation[0],
            playerRect.bottom - windowLocation[1]
        )

        // 转换为dp值（如果需要）
        val density = resources.displayMetrics.density
        val playerHeightDp = (playerOnScreen.height() / density).toInt()
        // The bottom margin is adjusted only when the visible height is above 300 dp; 900 px at
        // density 3 is exactly 300 dp and so is left alone.
        val showBottomBar = playerHeightDp > 300
        // 获取top_controls_bar视图
        val topControlsBar = findViewById<View>(ViewIds.top_controls_bar)

        // 更新顶部控制栏位置
        (topControlsBar.layoutParams as? LayoutParams)?.let { params ->
            params.topMargin = max(0, playerOnScreen.top)
            // The top margin is clamped at zero.
            topControlsBar.layoutParams = params
        }

        // 强制可见性（如果需要）
        topControlsBar.visibility = View.VISIBLE
        if (showBottomBar) {
            // 更新底部控制栏位置（可选）
            (bottomControlsBar.layoutParams as? LayoutParams)?.let { params ->
                params.bottomMargin = max(0, height - playerOnScreen.bottom)
                // Reassigning the layout params makes the new bottom margin take effect in the
                // next layout.
                bottomControlsBar.layoutParams = params
            }
        }
    }

    /**
     * Truncates toward zero, so fractional pixels are dropped.
     */
    fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    fun disableAspectRatio() {
        useAspectRatio = false
        // requestLayout makes the next measure use the parent's spec instead of the ratio.
        requestLayout()
    }

    /**
     * Returns 0 when no player exists.
     */
    fun getCurrentPosition() = exoPlayer?.currentPosition ?: 0L
    /**
     * Seeks to the position saved on the last error and prepares again; the error panel clears
     * once the player reports buffering or ready. Does nothing without a player.
     */
    fun resumePlayback() {
        exoPlayer?.apply {
            seekTo(resumePosition)
            prepare()
            if (!previewMode) {
                play()
            }
        }
    }

    /**
     * Counts loops since this view was created; it is not reset when new media is loaded.
     */
    fun getPlaybackCompletedCount() = playbackCompletedCount
}

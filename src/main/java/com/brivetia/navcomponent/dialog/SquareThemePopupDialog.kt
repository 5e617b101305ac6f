/*
 * Shows a centered XPopup dialog with a muted video background, a foreground image, a close button
 * and an action button that opens a topic page. createPopup is the entry point, and a companion
 * flag blocks a second popup until the current one is dismissed or detached. onCreate builds an
 * ExoPlayer through createVideo only when both a cover and a video URL exist. It also wires the
 * two buttons and registers a foreground/background callback with AppActivityStack. That callback,
 * restorePlayback and onShow share savedPlaybackPosition and wasPlaying to resume the video, and
 * onDismiss and onDestroy both unregister the callback and release the player through
 * cleanupPlayer.
 */
package com.brivetia.navcomponent.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.log.VLog
import com.brivetia.model.ThemedPopupInfo
import com.brivetia.navcomponent.databinding.DialogSquareThemeBinding
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.R
import com.lxj.xpopup.XPopup
import app.router.RnRouterHelper
import app.event.tracking.CheckInPopupEvents

/**
 * 主题弹窗：播放静音视频背景，展示前景图、关闭按钮和体验按钮
 */
@SuppressLint("ViewConstructor")
class SquareThemePopupDialog private constructor(
    val mContext: Context,
    val localPopupInfo: ThemedPopupInfo,
    val onDismissCallback: (() -> Unit)? = null
) : CenterPopupView(mContext) {
    
    companion object {
        
        /**
         * Shared by every instance. createPopup sets it, and onDismiss and onDetachedFromWindow
         * clear it, so any createPopup call made while a popup is flagged returns null.
         */
        @Volatile
        private var isShowing = false
        
        /**
         * Returns null and builds nothing if a popup is already flagged. Otherwise it sets the
         * flag and configures the popup so back press and outside touches cannot close it, leaving
         * ivClose and slExperience as the only ways out. The popup is destroyed on dismiss and has
         * a semi-transparent black shade behind it.
         */
        fun createPopup(
            context: Context,
            popupInfo: ThemedPopupInfo,
            onDismissCallback: (() -> Unit)?
        ): BasePopupView? {
            VLog.d("SquareThemePopupDialog", "isShowing===${isShowing}")
            if (isShowing) return null
            isShowing = true
            // 构建对话框
            val dialog = SquareThemePopupDialog(context, popupInfo, onDismissCallback)
            return XPopup.Builder(context)
                .destroyOnDismiss(true)
                .isViewMode(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(ColorUtils.parseColor("#99000000"))
                .asCustom(dialog)
        }
    }
    
    // 视图绑定
    private val mBinding: DialogSquareThemeBinding by lazy {
        // Binds to popupImplView, which exists only once the impl layout is inflated, so the first
        // access must happen in onCreate or later.
        DialogSquareThemeBinding.bind(popupImplView)
    }
    
    // 播放器实例
    private var currentPlayer: ExoPlayer? = null
    /**
     * Holds the exact instance added in createVideo so cleanupPlayer can remove that same
     * listener.
     */
    private var playerListener: Player.Listener? = null
    
    /**
     * Written when the app goes to the background and in onDismiss; read by restorePlayback and
     * onShow. A value of 0 is treated as nothing saved.
     */
    private var savedPlaybackPosition: Long = 0
    private var wasPlaying: Boolean = false
    /**
     * Non-null means the callback is registered with AppActivityStack, which keeps
     * registerAppStateListener from adding it twice.
     */
    private var appStateListener: ((Boolean) -> Unit)? = null
    
    // 创建视频播放
    @OptIn(UnstableApi::class)
    private fun createVideo(videoUrl: String,coverUrl: String?) {
        // 加载封面图片
        mBinding.coverImage.loadWithOptions(coverUrl)
        // 创建播放器
        val player = ExoPlayer.Builder(mContext)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(
                        5000,  // Min buffer
                        15000, // Max buffer
                        1000,  // Buffer for playback
                        2000   // Buffer for playback after re-buffer
                    )
                    .setTargetBufferBytes(-1)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build()
            )
            .setTrackSelector(
                DefaultTrackSelector(mContext).apply {
                    // Caps selected video tracks at 1080 by 720 pixels.
                    setParameters(
                        buildUponParameters()
                            .setMaxVideoSize(1080, 720)
                            .build()
                    )
                }
            )
            .build()
            .apply {
                // The player is built muted, non-repeating and paused. The lines below then turn
                // playWhenReady on so playback starts once enough is buffered.
                repeatMode = Player.REPEAT_MODE_OFF
                playWhenReady = false
                volume = 0f
            }
        // 3. 先绑定播放器
        currentPlayer = player
        // 4. 设置媒体
        val mediaItem = MediaItem.fromUri(videoUrl)
        // The media item is set before prepare(), so prepare has a source to load.
        player.setMediaItem(mediaItem)
        player.playWhenReady = true
        player.prepare()
        player.play()
        // 5. 绑定到 PlayerView
        mBinding.playerView.player = player
        // 6. 添加监听器
        playerListener = object : Player.Listener {
            // Only STATE_READY changes the UI. Every other state is just logged.
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_READY -> {
                        VLog.d("ExoPlayer", "STATE_READY...")
                        // The cover image stays visible until the first ready state, so there is
                        // no blank frame while buffering. Later states never show it again.
                        mBinding.coverImage.visibility = View.GONE
                    }
                    Player.STATE_BUFFERING -> VLog.d("ExoPlayer", "Buffering...")
                    Player.STATE_ENDED -> VLog.d("ExoPlayer", "Playback ended")
                    Player.STATE_IDLE -> VLog.d("ExoPlayer", "Idle state")
                }
            }
            
            // Errors are only logged. If one arrives before the first ready state, the cover image
            // remains the visible background.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                VLog.e("ExoPlayer", "Error: ${error.message}")
            }  // 使用新的onPositionDiscontinuity回调:
            
            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // Only logs. No position or UI is changed here.
                super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                // 自动切换（如从末尾回到开头）时 reason 为 AUTO_TRANSITION
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    VLog.d("ExoPlayer", "循环播放回到起点")
                }
            }
            
            // 视频尺寸变化回调
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // Only logs the decoded width and height. The layout is not resized.
                VLog.d("视频解析完成videoSize1: ${videoSize.width}  ${videoSize.height}")
            }
        }
        // Same instance as playerListener, so cleanupPlayer can detach it.
        player.addListener(playerListener!!)
    }
    
    /**
     * 注册 App 前后台监听器
     */
    private fun registerAppStateListener() {
        // Registration errors are caught and logged, so a failure only costs the background resume
        // and does not abort onCreate.
        try {
            if (appStateListener == null) {
                appStateListener = { isForeground ->
                    if (isForeground) {
                        VLog.d("SquareThemePopupDialog", "App in foreground, restoring playback")
                        // Runs each time the app returns to the foreground while the callback is
                        // registered.
                        restorePlayback()
                    } else {
                        // App 进入后台 - Dialog 正在显示时保存播放状态
                        currentPlayer?.let {
                            // Going to the background only records the position and playing flag.
                            // The player is not paused here.
                            savedPlaybackPosition = it.currentPosition
                            wasPlaying = it.isPlaying
                            VLog.d("SquareThemePopupDialog", "App in background, saved position: $savedPlaybackPosition")
                        }
                    }
                }
                AppActivityStack.addCallback(appStateListener!!)
                VLog.d("SquareThemePopupDialog", "App state listener registered")
            }
        } catch (e: Exception) {
            VLog.e("SquareThemePopupDialog", "Failed to register app state listener: ${e.message}", e)
        }
    }
    
    /**
     * 恢复播放
     */
    private fun restorePlayback() {
        try {
            // Does nothing when no player was created, for example when there is no video URL, or
            // when cleanupPlayer has already run.
            currentPlayer?.let { player ->
                // 重新设置 PlayerView
                mBinding.playerView.player = null
                mBinding.playerView.player = player
                
                // 恢复播放位置
                if (savedPlaybackPosition > 0) {
                    player.seekTo(savedPlaybackPosition)
                }
                
                // 恢复播放状态
                if (wasPlaying) {
                    player.playWhenReady = true
                    player.play()
                }
                
                VLog.d("SquareThemePopupDialog", "Playback restored at position: $savedPlaybackPosition")
            }
        } catch (e: Exception) {
            VLog.e("SquareThemePopupDialog", "Failed to restore playback: ${e.message}", e)
        }
    }
    
    /**
     * 取消注册 App 前后台监听器
     */
    private fun unregisterAppStateListener() {
        try {
            // Clearing the field makes the second call, from onDestroy after onDismiss, a no-op.
            appStateListener?.let {
                AppActivityStack.removeCallback(it)
                appStateListener = null
                VLog.d("SquareThemePopupDialog", "App state listener unregistered")
            }
        } catch (e: Exception) {
            VLog.e("SquareThemePopupDialog", "Failed to unregister app state listener: ${e.message}", e)
        }
    }
    
    /**
     * 清理播放器资源
     */
    private fun cleanupPlayer() {
        try {
            // 如果 player 为 null,直接返回
            val player = currentPlayer
            // Reached on the second cleanup, such as onDestroy after onDismiss, because the first
            // call nulls currentPlayer.
            if (player == null) {
                VLog.w("SquareThemePopupDialog", "cleanupPlayer: player is null, nothing to clean")
                return
            }
            
            // 安全地清空 PlayerView
            try {
                // The listener is removed before stop(), so the stop-to-idle transition is not
                // delivered to it.
                playerListener?.let {
                    player.removeListener(it)
                    playerListener = null
                }
                // 清空 PlayerView
                player.stop()
                // The PlayerView is detached before release() so the view never holds a released
                // player.
                mBinding.playerView.player = null
                player.release()
            } catch (e: Exception) {
                VLog.e("SquareThemePopupDialog", "清空 PlayerView.player 时出错: ${e.message}", e)
            }
            // 清空 player 引用
            currentPlayer = null
            // Clears the resume snapshot together with the player, so a later onShow or
            // restorePlayback finds nothing to resume.
            savedPlaybackPosition = 0
            wasPlaying = false
            
            VLog.d("SquareThemePopupDialog", "播放器资源清理完成")
        } catch (e: Exception) {
            VLog.e("SquareThemePopupDialog", "清理播放器资源时出错: ${e.message}", e)
        }
    }
    
    
    override fun getImplLayoutId() = R.layout.dialog_square_theme
    
    /**
     * Lets the popup be as wide as the screen.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth()
    
    override fun onCreate() {
        super.onCreate()
        VLog.d("SquareThemePopupDialog", "onCreate")
        localPopupInfo.resource?.run {
            // A player is created only when both URLs are non-empty. For example, with imageUrl
            // set and videoUrl empty, currentPlayer stays null and all later player code is
            // skipped.
            if (imageUrl?.isNotEmpty() == true && videoUrl?.isNotEmpty() == true) {
                videoUrl?.let { createVideo(it,imageUrl) }
            }
        }
        // The foreground image is loaded whether or not a video exists.
        mBinding.coverImage1.loadWithOptions(localPopupInfo.foregroundImageUri)
        // 点击事件
        mBinding.ivClose.setDelayedClickListener {
            // Both buttons record the dialog time before dismissing.
            UserSession.recordSquareThemeDialogTime()
            this.dismiss()
        }
        mBinding.slExperience.setDelayedClickListener {
            // 记录弹窗时间
            UserSession.recordSquareThemeDialogTime()
            // Opens the topic for eventId with "theme_dialog" as the source tag, then tracks the
            // click.
            RnRouterHelper.openTopic(context, localPopupInfo.eventId, "theme_dialog")
            // A null popupId is tracked as an empty string. The same applies to exposure in
            // onShow.
            CheckInPopupEvents.trackPopupClick(localPopupInfo.popupId ?: "")
            this.dismiss()
        }
        mBinding.flVideo.postScaleIn()
        // The text color changes only for a non-empty mainColor. Otherwise the layout color stays.
        if (!localPopupInfo.mainColor.isNullOrEmpty()) {
            localPopupInfo.mainColor?.let {
                mBinding.joinTv.setTextColor(ColorUtils.parseColor(it))
            }
        }
        
        // 注册 App 前后台监听器
        registerAppStateListener()
    }
    
    /**
     * May run after onDismiss has already unregistered and cleaned up. Both calls then find
     * nothing left to do.
     */
    override fun onDestroy() {
        super.onDestroy()
        VLog.d("SquareThemePopupDialog", "onDestroy")
        // 取消注册监听器
        unregisterAppStateListener()
        // 播放器资源清理
        cleanupPlayer()
    }
    
    /**
     * Also clears the shared flag, so a popup removed without onDismiss cannot block later
     * createPopup calls.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VLog.d("SquareThemePopupDialog", "onDetachedFromWindow===${isShowing}")
        isShowing = false
    }
    
    /**
     * The dismiss callback runs first, then the flag is cleared. After that the player is paused,
     * its state recorded, and everything is released by cleanupPlayer.
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismissCallback?.invoke()
        isShowing = false
        // 保存播放状态
        currentPlayer?.let {
            savedPlaybackPosition = it.currentPosition
            wasPlaying = it.isPlaying
            it.pause()
            it.playWhenReady = false
        }
        VLog.d("SquareThemePopupDialog", "onDismiss")
        // 取消注册监听器
        unregisterAppStateListener()
        // 播放器资源清理
        cleanupPlayer()
    }
    
    /**
     * Exposure is tracked every time onShow runs.
     */
    override fun onShow() {
        super.onShow()
        VLog.d("SquareThemePopupDialog", "onShow")
        CheckInPopupEvents.trackPopupExposure(localPopupInfo.popupId ?: "")
        // 恢复播放状态
        currentPlayer?.let { player ->
            mBinding.playerView.player = player
            // Seeks and resumes only when playback was active and a non-zero position was saved.
            if (wasPlaying && savedPlaybackPosition > 0) {
                player.seekTo(savedPlaybackPosition)
                player.playWhenReady = true
            }
        }
    }
}

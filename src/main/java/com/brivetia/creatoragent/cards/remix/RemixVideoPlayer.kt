/*
 * Shows one looping video from a URL inside a Compose box, with a spinner while loading and an
 * error view once retries run out. The player is built inside remember, keyed on the URL and a
 * retry counter, and its listener writes the shared isLoading and hasError states. A
 * LaunchedEffect watches hasError and, after a delay, increments the counter, which rebuilds the
 * player. A DisposableEffect keyed on that player pauses and resumes it with the lifecycle, and
 * releases it when it is replaced or leaves composition; AndroidView hands the current player to a
 * PlayerView.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.resources.StringResources
import com.brivetia.base.ui.BaseUiResources
import com.brivetia.log.VLog
import com.brivetia.video.CustomRenderersFactory
import kotlinx.coroutines.delay

import ui.error.LoadingView
import ui.error.RotatingImageLoading

/**
 * Pause between a failure and the next player rebuild; dividing by 1000 gives the 3 seconds
 * printed in the retry log.
 */
private const val RETRY_DELAY_MS: Long = 3000
/**
 * Number of automatic retries allowed: ten, 3 seconds apart, so about 30 seconds of retrying. The
 * error view appears only once retryCount reaches it, so a steady failure first cycles through
 * that many 3-second retries.
 */
private const val MAX_RETRY_COUNT: Int = 10

@Composable
fun RemixVideoPlayer(
    videoUrl: String?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts true so the spinner shows from the first frame until the player reports STATE_READY
    // or an error.
    val isLoading = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }
    // Part of the player's remember key: each increment discards the current player and builds a
    // new one for the same URL.
    val retryCount = remember { mutableIntStateOf(0) }

    // 创建并配置ExoPlayer
    val player = remember(videoUrl, retryCount.intValue) {
        // A null or empty URL yields no player, so no PlayerView is added and the lifecycle
        // observer has nothing to pause or release.
        if (videoUrl != null && videoUrl.isNotEmpty()) {
            VLog.d("RemixVideoPlayer", "创建ExoPlayer，videoUrl: $videoUrl, retryCount: ${retryCount.intValue}")
            // Reset on every rebuild so a retry starts from the loading state; clearing hasError
            // also makes the retry effect wait for a fresh failure.
            isLoading.value = true
            hasError.value = false
            try {
                // The load control starts playback after 1 s of buffer (2 s after a rebuffer) and
                // keeps between 5 and 15 s buffered, with time limits taking priority over byte
                // limits. Builder failures are caught below and set the same hasError state as a
                // playback error.
                val exoPlayer = ExoPlayer.Builder(context)
                    .setRenderersFactory(CustomRenderersFactory(context))
                    .setLoadControl(
                        DefaultLoadControl.Builder()
                            .setAllocator(DefaultAllocator(true, 65536))
                            .setBufferDurationsMs(5000, 15000, 1000, 2000)
                            .setTargetBufferBytes(-1)
                            .setPrioritizeTimeOverSizeThresholds(true)
                            .build()
                    ).apply {
                        // Caps selected video tracks at 1080 wide by 720 high, so larger
                        // renditions are not chosen.
                        val trackSelector = DefaultTrackSelector(context)
                        val parametersBuilder = trackSelector.buildUponParameters()
                        val updatedParameters = parametersBuilder.setMaxVideoSize(1080, 720).build()
                        trackSelector.setParameters(updatedParameters)
                        setTrackSelector(trackSelector)
                    }.build()

                // 设置重复播放
                exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
                // Together with REPEAT_MODE_ALL, playback starts as soon as enough is buffered and
                // loops the single item.
                exoPlayer.playWhenReady = true

                // 设置媒体项
                exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
                exoPlayer.prepare()

                // 添加监听器
                exoPlayer.addListener(object : Player.Listener {
                    // Only BUFFERING and READY change UI state; ENDED and IDLE are only logged.
                    override fun onPlaybackStateChanged(state: Int) {
                        when (state) {
                            Player.STATE_BUFFERING -> {
                                VLog.d("RemixVideoPlayer", "缓冲中...")
                                isLoading.value = true
                            }

                            // Clearing hasError here means a successful load also ends any pending
                            // retry, since the retry effect restarts on that change.
                            Player.STATE_READY -> {
                                VLog.d("RemixVideoPlayer", "播放器准备完成，开始播放")
                                isLoading.value = false
                                hasError.value = false
                            }

                            Player.STATE_ENDED -> {
                                VLog.d("RemixVideoPlayer", "播放结束")
                            }

                            Player.STATE_IDLE -> {
                                VLog.d("RemixVideoPlayer", "播放器空闲")
                            }
                        }
                    }

                    // Setting hasError keys the LaunchedEffect below; the failed player is
                    // released later, when a retry replaces it.
                    override fun onPlayerError(error: PlaybackException) {
                        VLog.e("RemixVideoPlayer", "播放器错误: ${error.message}", error)
                        isLoading.value = false
                        hasError.value = true
                    }

                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        VLog.d(
                            "RemixVideoPlayer",
                            "视频解析完成 videoSize: ${videoSize.width} x ${videoSize.height}"
                        )
                    }
                })

                exoPlayer
            } catch (e: Exception) {
                VLog.e("RemixVideoPlayer", "创建ExoPlayer失败", e)
                isLoading.value = false
                hasError.value = true
                // Null means nothing is rendered for this attempt, while hasError still schedules
                // the next retry.
                null
            }
        } else {
            VLog.w("RemixVideoPlayer", "视频URL为空")
            isLoading.value = false
            hasError.value = false
            null
        }
    }

    // 加载失败时自动重试，直到达到最大重试次数
    LaunchedEffect(hasError.value, retryCount.intValue) {
        // Reruns whenever hasError or retryCount changes. Example: an error at retryCount 0 waits
        // 3000 ms and sets the count to 1. The player is rebuilt with hasError false, and the
        // restarted effect does nothing until the new player fails.
        if (hasError.value && retryCount.intValue < MAX_RETRY_COUNT) {
            VLog.d("RemixVideoPlayer", "检测到加载失败，${RETRY_DELAY_MS / 1000}秒后自动重试 (${retryCount.intValue + 1}/${MAX_RETRY_COUNT})")
            delay(RETRY_DELAY_MS)
            // If hasError turns false during the delay, the effect is cancelled before this
            // increment.
            retryCount.intValue = retryCount.intValue + 1
        } else if (hasError.value && retryCount.intValue >= MAX_RETRY_COUNT) {
            VLog.e("RemixVideoPlayer", "已达到最大重试次数 (${MAX_RETRY_COUNT})，停止重试")
        }
    }

    // 处理生命周期变化，在界面被覆盖时暂停，界面重新展示时继续播放
    DisposableEffect(lifecycleOwner, player) {
        // Pauses on ON_PAUSE and resumes on ON_RESUME so a covered screen stops playing; other
        // events are ignored.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // 界面被覆盖或失去焦点时暂停
                    VLog.d("RemixVideoPlayer", "界面被覆盖，暂停播放")
                    player?.pause()
                }
                Lifecycle.Event.ON_RESUME -> {
                    // 界面重新展示时继续播放
                    VLog.d("RemixVideoPlayer", "界面重新展示，继续播放")
                    player?.play()
                }
                else -> {}
            }
        }

        // Because the effect is keyed on player, each rebuilt player gets its own observer, and
        // the previous dispose runs first.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // 清理资源
        onDispose {
            VLog.d("RemixVideoPlayer", "释放ExoPlayer资源")
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            try {
                // Runs both when a retry changes the player key and when the composable leaves
                // composition, so each superseded player is released here.
                player?.release()
            } catch (e: Exception) {
                VLog.e("RemixVideoPlayer", "释放ExoPlayer失败", e)
            }
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // 使用AndroidView包装PlayerView
        if (player != null) {
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        // factory runs once per view, so it only sees the first player; later
                        // instances arrive through update.
                        this.player = player
                        useController = false // 不显示默认控制器

                        // 设置视频适应模式为填满容器
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    }
                },
                modifier = Modifier.fillMaxSize(),
                // 重试后换上新创建的播放器
                update = { view -> view.player = player }
            )
        }

        // 加载中显示加载动画
        if (isLoading.value) {
            // Drawn over the video while isLoading is true. Between a failure and its retry,
            // isLoading is false and retryCount is below the limit, so neither this nor the error
            // view is drawn.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                RotatingImageLoading(
                    modifier = Modifier.size(24.dp),
                    resId = BaseUiResources.icsvg_loading,
                    color = Color.White,
                )
            }
        } else if (videoUrl.isNullOrEmpty() || (hasError.value && retryCount.intValue >= MAX_RETRY_COUNT)) {
            // URL为空或达到最大重试次数后显示错误信息
            LoadingView(
                modifier = Modifier.fillMaxSize(),
                text = stringResource(StringResources.video_load_error),
                showMask = false,
            )
        }
    }
}

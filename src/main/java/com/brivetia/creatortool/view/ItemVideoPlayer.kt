/*
 * Plays the raw resource named by the src attribute muted, looping and without controls. A new
 * ExoPlayer is built and prepared in onAttachedToWindow and released in onDetachedFromWindow, so
 * it exists only while attached. Window visibility changes in between pause or resume it.
 */
package com.brivetia.creatortool.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.getResourceIdOrThrow
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.brivetia.creatortool.StyleableAttrs
import com.brivetia.log.VLog

/**
 * Classname ItemVideoPlayer
 * Package com.brivetia.creatortool.view
 */
class ItemVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "ItemVideoPlayer"
    }

    private var resId: Int? = null
    private lateinit var exoPlayer: ExoPlayer

    init {
        attrs?.run {
            context.obtainStyledAttributes(this, StyleableAttrs.ItemVideoPlayer, 0, 0)
                .run {
                    // getResourceIdOrThrow throws if src is absent, and recycle runs once the id
                    // is read. With no attrs, resId stays null.
                    resId =
                        getResourceIdOrThrow(StyleableAttrs.ItemVideoPlayer_src).also {
                            recycle()
                        }
                }
        }
    }

    private fun pause() {
        if (exoPlayer.playWhenReady) {
            exoPlayer.pause()
        }
    }

    private fun play() {
        if (!exoPlayer.isPlaying) {
            exoPlayer.play()
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh player is built on each attach because detach releases the previous one, and a
        // released player cannot be reused.
        exoPlayer =
            ExoPlayer.Builder(context).build().apply {
                addListener(object : Player.Listener {})
                playWhenReady = true
            }
        useController = false
        // 设置媒体项
        exoPlayer.volume = 0f
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        // The rawresource URI carrying the resource id lets Media3 read the file from the app's
        // raw resources.
        val mediaItem = MediaItem.fromUri("rawresource:///${resId}")
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        this.setPlayer(exoPlayer)
        VLog.d(TAG, "onAttachedToWindow exoPlayer.prepare()")
    }


    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 添加调试信息，以及确保正确释放资源
        exoPlayer.stop()
        exoPlayer.release()
        VLog.d(TAG, "onDetachedFromWindow exoPlayer.release()")
    }

    public override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // VISIBLE resumes and INVISIBLE or GONE pauses; the media stays prepared, so resuming
        // needs no reload.
        when (visibility) {
            View.VISIBLE -> {
                play()
            }

            View.INVISIBLE, View.GONE -> {
                pause()
            }
        }
    }
}

package com.brivetia.video

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * A player view that owns its ExoPlayer and plays one url at a time (asset:///, file or http).
 */
class CommonVideoPlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PlayerView(context, attrs) {

    @get:JvmName("exoPlayerValue")
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build().also { player = it }

    fun getExoPlayer(): ExoPlayer = exoPlayer

    fun disabledUseController() {
        useController = false
    }

    fun setRepeatMode(repeatMode: Int) {
        exoPlayer.repeatMode = repeatMode
    }

    /** A null or empty url plays nothing. */
    fun play(url: String?) {
        if (url.isNullOrEmpty()) return
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }
}

package com.brivetia.video

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory

/**
 * The renderers of the app's ExoPlayers: the default ones, falling back to another decoder when
 * the first one fails to start.
 */
@OptIn(UnstableApi::class)
class CustomRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
    init {
        setEnableDecoderFallback(true)
    }
}

package com.brivetia

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The JVM host has no video decoder or surface, so ExoPlayer never learns a video's size here. This shadow (registered
 * in robolectric.properties) keeps the player's own listeners, passing each on to the real player, so that a test can
 * report a size to them as a device's decoder would; the player itself runs unchanged.
 */
@Implements(className = "androidx.media3.exoplayer.ExoPlayerImpl", isInAndroidSdk = false)
class ShadowExoPlayerImpl {
    @RealObject private lateinit var real: Any
    private val listeners = mutableListOf<Player.Listener>()

    @Implementation fun addListener(listener: Player.Listener) {
        listeners += listener
        reflector(Real::class.java, real).addListener(listener)
    }

    @Implementation fun removeListener(listener: Player.Listener) {
        listeners -= listener
        reflector(Real::class.java, real).removeListener(listener)
    }

    /** The decoder's first frame: the size that a device's player reports to its listeners. */
    fun reportVideoSize(size: VideoSize) = listeners.toList().forEach { it.onVideoSizeChanged(size) }

    @ForType(className = "androidx.media3.exoplayer.ExoPlayerImpl")
    interface Real {
        @Direct fun addListener(listener: Player.Listener)
        @Direct fun removeListener(listener: Player.Listener)
    }
}

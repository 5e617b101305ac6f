package com.brivetia

import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Tencent's VOD player engine is native code that the JVM host can't load: under Robolectric its playback goes
 * through this stand-in (registered in robolectric.properties, with com.tencent.rtmp instrumented). It keeps the
 * address played and whether it plays; nothing is fetched, decoded or drawn.
 */
@Implements(TXVodPlayer::class, isInAndroidSdk = false)
class ShadowTXVodPlayer {
    private var url: String? = null
    private var playing = false

    @Implementation fun startPlay(url: String): Int { this.url = url; playing = true; return 0 }
    @Implementation fun stopPlay(clearLastFrame: Boolean): Int { playing = false; return 0 }
    @Implementation fun isPlaying() = playing
    @Implementation fun pause() { playing = false }
    @Implementation fun resume() { playing = url != null }
    @Implementation fun setPlayerView(view: TXCloudVideoView?) {}
    @Implementation fun setVodListener(listener: ITXVodPlayListener?) {}
    @Implementation fun setAutoPlay(autoPlay: Boolean) {}
    @Implementation fun setLoop(loop: Boolean) {}
}

package com.brivetia

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Tencent's live (LEB) player engine is native code that the JVM host can't load: under Robolectric the call page's
 * player goes through this stand-in (registered in robolectric.properties, with com.tencent.live2 instrumented).
 * The app sets no licence (LiveSdkConfig holds none), so, as the engine does then, every play is refused with the
 * licence error (-4).
 */
@Implements(V2TXLivePlayerImpl::class, isInAndroidSdk = false)
class ShadowV2TXLivePlayer {
    @RealObject private lateinit var player: V2TXLivePlayerImpl
    private var observer: V2TXLivePlayerObserver? = null

    @Implementation fun __constructor__(context: Context) {}
    @Implementation fun setObserver(observer: V2TXLivePlayerObserver?) { this.observer = observer }
    @Implementation fun setRenderView(view: TXCloudVideoView?) = 0
    @Implementation fun setRenderFillMode(mode: V2TXLiveDef.V2TXLiveFillMode?) = 0
    @Implementation fun setCacheParams(minTime: Float, maxTime: Float) = 0
    @Implementation fun startPlay(url: String?): Int {
        Handler(Looper.getMainLooper()).post { observer?.onError(player, -4, "license invalid", Bundle()) }
        return 0
    }
    @Implementation fun stopPlay() = 0
    @Implementation fun isPlaying() = 0
}

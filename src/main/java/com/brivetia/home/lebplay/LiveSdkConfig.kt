package com.brivetia.home.lebplay

import android.content.Context
import com.brivetia.log.VLog

/**
 * Stand-in for the Tencent live SDK licence setup: the project holds no licence URL or key, so
 * none is set, and LebPlayActivity's player reports its licence error (-4) as the code expects.
 */
object LiveSdkConfig {
    fun init(context: Context) {
        VLog.i("LiveSdkConfig", "no live licence configured")
    }
}

/*
 * Exposes a React Native share method that takes a JSON string and decodes it into a
 * JsBridgeShareBean. It hands that bean's object fields to ShareSDK, together with the activity
 * reported by ActivityTracker. An empty string is ignored, and a decode failure or a missing
 * activity is only logged.
 */
package com.brivetia.rn.bridge

import android.app.Activity

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.brivetia.log.VLog
import com.brivetia.model.share.JsBridgeShareBean
import com.brivetia.model.share.ShareParameters
import com.brivetia.share.ShareSDK
import com.brivetia.utils.ActivityTracker
import com.brivetia.utils.defaultJson

/**
 * The context is kept as a field but is not passed to the superclass; getName returns the name
 * JavaScript uses to reach this module.
 */
class SSShareModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule() {
    override fun getName(): String {
        return "SSShareModule"
    }

    @ReactMethod
    fun share(share: String){
        try {
            if(share.isNotEmpty() ){
                // Malformed or incomplete JSON makes decodeFromString throw, which the catch below
                // turns into a log line.
                val shareBean = defaultJson().decodeFromString<JsBridgeShareBean>(share)

                // The activity comes from ActivityTracker rather than from the React context, and
                // when it is null no share happens.
                val activity : Activity? = ActivityTracker.currentActivity()
                activity?.let {
                    ShareSDK.share(it, ShareParameters(shareBean.objectId, shareBean.objectType, shareBean.objectScene, shareBean.bizCode, it))
                }?: run {
                    VLog.e( "No current activity found, using reactContext as fallback")
                }
            }
        }catch (e:Exception){
            VLog.e( "share error: $e")
        }

    }

}

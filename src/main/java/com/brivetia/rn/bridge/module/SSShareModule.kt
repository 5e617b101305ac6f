/*
 * Gives JavaScript a share call that takes a JSON string, decodes it into a JsBridgeShareBean and
 * passes its fields, along with the top activity, to ShareSDK.shareUrl. The call has no promise or
 * callback. Every failure is only logged, and JavaScript is never told whether sharing started.
 */
package com.brivetia.rn.bridge.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.brivetia.log.VLog
import com.brivetia.model.share.JsBridgeShareBean
import com.brivetia.model.share.ShareParameters
import com.brivetia.share.ShareSDK
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.DEFAULT_JSON
import kotlinx.serialization.decodeFromString

class SSShareModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule() {

    // 返回模块在 JS 中的名称
    override fun getName(): String {
        // This module has no ReactModule annotation, so this string alone is the name JavaScript
        // uses.
        return "SSShareModule"
    }

    @ReactMethod
    fun share(share: String) {
        try {
            // An empty string is ignored without any log.
            if (share.isNotEmpty()) {
                // Malformed JSON or missing fields make decodeFromString throw, and the catch
                // below logs it.
                val bean =
                    DEFAULT_JSON.decodeFromString<JsBridgeShareBean>(share)
                // The activity is taken from the app's own activity stack, not from reactContext.
                val currentActivity = AppActivityStack.getTopActivity()
                if (currentActivity != null) {
                    ShareSDK.shareUrl(
                        currentActivity, ShareParameters(
                            bean.objectId,
                            bean.objectType,
                            bean.objectScene,
                            bean.bizCode,
                            currentActivity
                        )
                    )
                } else {
                    // With no activity, nothing is shared and only this error is logged.
                    VLog.e("No current activity found, using reactContext as fallback")
                }
            }
        } catch (e: Exception) {
            VLog.e("share error: $e")
        }
    }
}

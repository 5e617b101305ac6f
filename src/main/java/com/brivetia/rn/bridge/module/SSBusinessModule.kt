package com.brivetia.rn.bridge.module

import androidx.appcompat.app.AppCompatActivity

import ads.RewardedAdManager

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.brivetia.rn.bridge.BaseRnModule
import com.brivetia.utils.FlowEventBus

import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "SSBusinessModule")
internal class SSBusinessModule(reactContext: ReactApplicationContext) :
    BaseRnModule(reactContext) {

    companion object {
        const val NAME = "SSBusinessModule"
        private const val TAG = "SSBusinessModule"
    }

    override fun getName(): String {
        return NAME
    }
    /**
     * 预加载广告，没有 AppCompatActivity 时直接返回
     */
    @ReactMethod
    fun preloadedAd(promise: Promise) {
        // Preloading needs an AppCompatActivity. Without one the method returns before
        // safeExecuteVoid, and the promise is resolved with null.
        val activity = reactApplicationContext.currentActivity as? AppCompatActivity
        activity ?: return promise.resolve(null)
        safeExecuteVoid(promise, "preloadedAd") {
            RewardedAdManager.getInstance().attach(activity)
        }
    }

    /**
     * 发送关注事件
     * @param userId 用户ID
     * @param followed 是否已关注
     * @param promise Promise
     */
    @ReactMethod
    fun updateUserFollow(userId: String, followed: Boolean, promise: Promise) {
        safeExecuteVoid(promise, "updateUserFollow") {
            // Posts a Pair(userId, followed) under "flow_event_user_follow". Subscribers must use
            // the same key and pair type.
            FlowEventBus.post(
                "flow_event_user_follow",
                userId to followed
            )
        }
    }
}

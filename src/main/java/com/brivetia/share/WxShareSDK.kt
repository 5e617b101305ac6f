/*
 * Wraps the WeChat OpenSDK. init creates one shared IWXAPI, registers the app id and registers it
 * again whenever the WeChat refresh broadcast arrives. shareWebpage and shareVideo build a media
 * message with an optional JPEG thumbnail and send it through that shared api, so they have no
 * effect until init has run. handleIntent forwards callback intents to the same api.
 * shareTextToWeChat does not use the SDK; it launches a WeChat activity directly with a plain-text
 * intent.
 */
package com.brivetia.share

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ImageUtils

object WxShareSDK {
    /**
     * Held for the whole process and created only in init; while it is null, every send through
     * the safe call below is dropped without an error.
     */
    @SuppressLint("StaticFieldLeak")
    private var api: IWXAPI? = null

    fun shareWebpage(
        title: String?,
        description: String?,
        webpageUrl: String?,
        bitmap: Bitmap?,
        scene: Int,
    ) {
        val webpage = WXWebpageObject().apply { this.webpageUrl = webpageUrl }
        val msg = WXMediaMessage(webpage).apply {
            this.title = title
            this.description = description
            // The thumbnail is omitted when no bitmap is given; otherwise the bitmap is compressed
            // to JPEG at quality 75.
            this.thumbData = bitmap?.let { ImageUtils.bitmapToBytes(it, Bitmap.CompressFormat.JPEG, 75) }
        }
        SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            this.message = msg
            this.scene = scene
        }.let {
            api?.sendReq(it)
        }
    }

    fun shareVideo(
        title: String?,
        description: String?,
        videoUrl: String?,
        bitmap: Bitmap?,
        scene: Int,
    ) {
        val video = WXVideoObject().apply { this.videoUrl = videoUrl }
        val msg = WXMediaMessage(video).apply {
            this.title = title
            this.description = description
            this.thumbData = bitmap?.let { ImageUtils.bitmapToBytes(it, Bitmap.CompressFormat.JPEG, 75) }
        }
        SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            this.message = msg
            this.scene = scene
        }.let {
            api?.sendReq(it)
        }
    }
    fun init() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(AppInfoHelper.application, "YOUR_WX_APP_ID", true).apply {
            // 将应用的appId注册到微信
            registerApp("YOUR_WX_APP_ID")
        }

        // The receiver is registered on the application context, so it stays active for the whole
        // process; each refresh broadcast repeats the app registration.
        ContextCompat.registerReceiver(
            AppInfoHelper.application,
            object: BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api?.registerApp("YOUR_WX_APP_ID")
                }
            },
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
            ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS
        )
    }

    private fun buildTransaction(type: String?): String {
        val time = System.currentTimeMillis()
        // Appends the current milliseconds to the type, e.g. "webpage" at 12345 gives
        // "webpage12345"; a null type yields only the number.
        return if (type == null) time.toString() else type + time
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean {
        // Returns false without handling the intent when init has not created the api.
        return api?.handleIntent(intent, handler) ?: false
    }

    fun shareTextToWeChat(context: Context, text: String): Boolean {
        val packageManager = context.packageManager
        try {
            // This call throws when the WeChat package is not installed, which ends the share with
            // false before any intent is built.
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        val intent = Intent(Intent.ACTION_SEND).apply {
            // An explicit component targets one WeChat activity, so no app chooser is shown.
            component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        
        // True only means startActivity did not throw, not that the user completed the share.
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            VLog.e("WxShareSDK", "shareTextToWeChat error: ${e.message}")
            false
        }
    }
}

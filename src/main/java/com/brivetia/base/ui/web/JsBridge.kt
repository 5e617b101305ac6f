/*
 * Exposes methods that a page inside a CommonWebView can call from JavaScript to read or store the
 * user session, open other screens, share, download, adjust the status bar and pick images.
 * JavaScript-interface calls arrive on a WebView background thread, so most methods that touch the
 * UI hand their work to the view's thread with webView.post. saveLogin and getToken first check
 * the page's current URL with isOwnPage. Camera and gallery results come back later through
 * notifyCallback, keyed by the method name, with a file path or null.
 */
package com.brivetia.base.ui.web

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import app.update.RemoteConfigManager
import permission.CameraPermission
import subscription.SubscriptionLauncher
import analytics.Analytics
import user.validation.UserValidator
import app.webview.WebBridge

import com.luck.picture.lib.entity.LocalMedia
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.web.base.CommonWebView
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.getCompatiblePath
import com.brivetia.base.ui.weiget.media.getUri
import com.brivetia.log.VLog
import com.brivetia.model.UserInfo
import com.brivetia.model.UserLogin
import com.brivetia.model.share.JsBridgeShareBean
import com.brivetia.model.share.ShareParameters
import com.brivetia.network.RetrofitClient
import com.brivetia.share.ShareSDK
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.StatusBarUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.defaultJson
import com.brivetia.utils.enqueueDownload

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import java.io.File
import java.io.FileOutputStream

/**
 * When webView is null, every webView?.post body is skipped, and isOwnPage(null) is false, so
 * saveLogin stores nothing and getToken returns null.
 */
class JsBridge(val activity: FragmentActivity, val webView: CommonWebView?) :
    WebBridge(activity, webView) {

    @JavascriptInterface
    fun saveLogin(user: String) {
        VLog.i("saveLogin")
        // Only the app's own pages may replace the stored session.
        if (!isOwnPage(webView?.pageUrl)) return
        // Decoding runs inside the posted block, so a malformed payload only prints a stack trace
        // there and the page is told nothing.
        webView?.post {
            try {
                val userLogin = defaultJson.decodeFromString<UserLogin>(user)
                // The session is stored before the ids are set and the event is posted, so code
                // reacting to "login_success" can already read the new login from
                // UserSessionStore.
                UserSessionStore.setFirstLogin(userLogin.user.isFirstLogin)
                UserSessionStore.setUserLogin(userLogin)

                RemoteConfigManager.setUserId(userLogin.user.id)
                Analytics.setUserId(userLogin.user.id)
                // The token travels inside userLogin, stored above; AuthInterceptor reads it there.
                UserSessionStore.updateUserInfo(userLogin.user)
                // Validation runs after updateUserInfo has stored the same user object.
                UserValidator.validate(userLogin.user)

                // Posted last, and only when every step above succeeded, since any exception jumps
                // to the catch.
                FlowEventBus.post("login_success", userLogin)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 关闭 Activity，返回上一层
     */
    @JavascriptInterface
    fun close() {
        VLog.i("close")
        webView?.post {
            activity.finish()
        }
    }

    /**
     * 去登录
     */
    @JavascriptInterface
    fun toLogin() {
        VLog.i("toLogin")
        webView?.post {
            ActivityRouter.dispatchToCurrentActivity()
        }
    }

    /**
     * 跳转到隐私政策 Web 页面
     */
    @JavascriptInterface
    fun toPrivacyPolicy() {
        VLog.i("toPrivacyPolicy")
        webView?.post {
            CommonWebActivity.start(activity, "https://www.app.example/privacy?headless=false")
        }
    }

    /**
     * 跳转到用户协议 Web 页面
     */
    @JavascriptInterface
    fun toUserAgreement() {
        VLog.i("toUserAgreement")
        webView?.post {
            CommonWebActivity.start(activity, "https://www.app.example/terms?headless=false")
        }
    }

    /**
     * 获取当前用户信息
     */
    @JavascriptInterface
    fun getUserInfo() : String {
        VLog.i("getUserInfo")
        val userInfo = UserSessionStore.getUserInfo()
        // With no stored user, the nullable type makes this return the JSON text "null" rather
        // than throwing.
        return defaultJson.encodeToString<UserInfo?>(userInfo)
    }

    /**
     * 获取 token; a page that isn't the app's own gets null.
     */
    @JavascriptInterface
    fun getToken() : String? {
        VLog.i("getToken")
        // The check uses the URL loaded at the moment of the call, so a page that navigated away
        // from an own host gets null.
        if (!isOwnPage(webView?.pageUrl)) return null
        val userLogin = UserSessionStore.getUserLogin()
        return userLogin?.token
    }

    /**
     * 获取邀请码信息
     */
    @JavascriptInterface
    fun getInvitationId() : String? {
        // getChildrenDayInfo yields a pair whose first value is returned here; with no stored pair
        // the page gets null.
        val invitationId = UserSessionStore.getChildrenDayInfo()?.first
        VLog.i("getInvitationId: $invitationId")
        return invitationId
    }

    /**
     * 获取邀请人业务品类
     */
    @JavascriptInterface
    fun getInviterBizType() : String? {
        val inviterBizType = UserSessionStore.getChildrenDayInfo()?.second
        VLog.i("getInviterBizType: $inviterBizType")
        return inviterBizType
    }

    /**
     * 获取当前是否登录
     */
    @JavascriptInterface
    fun isLogin() : Boolean {
        VLog.i("isLogin")
        return UserSessionStore.hasUserLogin()
    }

    /**
     * 跳转订阅
     */
    @JavascriptInterface
    fun toSubscribe() {
        VLog.i("toSubscribe")
        // Called straight from the bridge thread, without webView.post.
        SubscriptionLauncher.launch(activity)
    }

    /**
     * 获取状态栏高度
     */
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        VLog.i("getStatusBarHeight")
        return ScreenUtils.getStatusBarHeight()
    }

    /**
     * 状态栏文字是否为深色
     */
    @JavascriptInterface
    fun isStatusBarTextDark(): Boolean {
        return StatusBarUtils.isLightStatusBars(activity)
    }

    /**
     * 设置状态栏文字颜色
     */
    @JavascriptInterface
    fun setStatusBarTextColor(isDark: Boolean) {
        // runOnUiThread goes through the activity, so this still runs when webView is null.
        activity.runOnUiThread {
            StatusBarUtils.setLightStatusBars(activity.window, isDark)
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    fun share(share: String) {
        VLog.i("share $share")
        webView?.post {
            try {
                // An empty string is skipped without decoding; a decode or share failure is only
                // logged.
                if (share.isNotEmpty()) {
                    val shareBean: JsBridgeShareBean = defaultJson.decodeFromString<JsBridgeShareBean>(share)
                    ShareSDK.shareUrl(activity, ShareParameters(
                        shareBean.objectId,
                        shareBean.objectType,
                        null,
                        shareBean.bizCode,
                        activity
                    ))
                }
            } catch (e: Exception) {
                VLog.e("share error: $e")
            }
        }
    }

    /**
     * 下载
     */
    @JavascriptInterface
    fun download(url: String) {
        VLog.i("download $url")
        // Runs on the bridge thread with null as the third argument; the page gets no result back.
        enqueueDownload(activity, url, null)
    }


    /**
     * 打开相机拍照
     */
    @JavascriptInterface
    fun openCamera() {
        webView?.post {
            // The permission callback's argument is ignored, and the camera opens from inside it;
            // a cancel reports null under "openCamera".
            CameraPermission.request { _ ->
                MediaSelector.openCameraImage(activity,
                    onCancel = {
                        notifyCallback("openCamera", null)
                    },
                    onSucceed = { media: LocalMedia ->
                        notifyCallback("openCamera", media.getCompatiblePath())
                    })
            }
        }
    }

    /**
     * 打开相册选择图片
     */
    @JavascriptInterface
    fun chooseImage() {
        webView?.post {
            // Pruning happens before the picker opens, so the file copied by this same call is
            // never among those deleted.
            clearTempImages(AppInfoHelper.getApplication())
            // On success the picked image is copied into the cache, and the page gets that copy's
            // path, or null if copying failed.
            MediaSelector.selectSinglePicture(onCancel = {
                notifyCallback("chooseImage", null)
            }) { media ->
                notifyCallback("chooseImage", copyUriToCache(AppInfoHelper.getApplication(), media.getUri()))
            }
        }
    }


    fun copyUriToCache(context: Context, imageUri: Uri): String? {
        return try {
            // The temp file is created before the source is opened; if the resolver returns no
            // stream, no bytes are copied and the path of the empty file is still returned.
            val destinationFile = File.createTempFile("temp_img_", ".png", context.cacheDir)
            context.contentResolver.openInputStream(imageUri)?.use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            destinationFile.toString()
        } catch (e: Exception) {
            Log.e("UriUtils", "转存文件失败", e)
            // Any failure, including being unable to create the temp file, gives null to the
            // caller.
            null
        }
    }


    // 清理超过 3 天的临时图片
    fun clearTempImages(context: Context) {
        val cacheDir = context.cacheDir
        val now = System.currentTimeMillis()
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; a file last modified earlier than now minus
        // this is deleted.
        val validTime = 3 * 24 * 60 * 60 * 1000L // 3 天

        // listFiles returns null if the directory can't be listed, in which case nothing is
        // deleted; only names with the temp_img_ prefix used by copyUriToCache are considered.
        cacheDir.listFiles()?.forEach { file ->
            if (file.name.startsWith("temp_img_") && file.lastModified() < (now - validTime)) {
                // The delete result is not checked; a file that fails to delete is tried again on
                // the next chooseImage.
                file.delete()
            }
        }
    }

    companion object {
        // The hosts of the app's own web pages: its terms, privacy and payment pages and my creations.
        private val ownHosts = setOf("www.studio.example", "www.app.example", "www.service.example", "www.video-app.example", "www.creator.example")

        /** Whether [url] is an https page on one of the app's own web hosts or on its API host. */
        fun isOwnPage(url: String?): Boolean {
            // A null URL returns false before parsing.
            val uri = Uri.parse(url ?: return false)
            return uri.scheme == "https" && (uri.authority in ownHosts || uri.authority == RetrofitClient.baseUrl?.let { Uri.parse(it).authority })
        }
    }
}

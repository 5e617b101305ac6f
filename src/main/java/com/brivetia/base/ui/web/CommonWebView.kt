/*
 * Configures a WebView subclass once, at construction. It keeps the underlying context, applies
 * the JavaScript, storage, caching, zoom and user-agent settings, and attaches the shared view and
 * chrome clients, each built with this view. Loading a URL fires the optional start hook first,
 * then hands the URL to the platform load.
 */
package com.brivetia.base.ui.web

import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import com.brivetia.utils.AppUtils
import java.nio.charset.StandardCharsets
import webview.CommonWebChromeClient
import webview.CommonWebViewClient

class CommonWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {
    /**
     * When the view is built with a MutableContextWrapper, this holds the wrapper's base context
     * instead of the wrapper itself; otherwise it holds the given context unchanged.
     */
    var mContext: Context

    init {
        mContext = if (context is MutableContextWrapper) {
            context.baseContext
        } else {
            context
        }
        // This runs inside the constructor, so every instance is fully configured before any URL
        // can be loaded.
        initSettings()
    }

    fun initSettings() {

        val appInfo = AppUtils
        // This is a static WebView call, so the app's debug flag turns page-content debugging on
        // or off for every WebView in the process.
        setWebContentsDebuggingEnabled(appInfo.isDebug())
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = false
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.blockNetworkLoads = false
        settings.blockNetworkImage = false
        settings.setSupportMultipleWindows(true)
        // LOAD_NO_CACHE makes each load fetch from the network rather than from the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Appends a token of the form appName/versionName.buildNumber to the default agent,
        // separated by a space. For example, a name of App, version 1.2 and build 7 add "
        // App/1.2.7".
        settings.userAgentString =
            settings.userAgentString + " " + appInfo.getAppName() + "/" + appInfo.getVersionName() + "." + appInfo.getBuildNumber()

        settings.defaultTextEncodingName = StandardCharsets.UTF_8.name()
        settings.setGeolocationEnabled(true)
        settings.loadWithOverviewMode = false
        settings.loadsImagesAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        requestFocus()
        requestFocusFromTouch()
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = CommonWebViewClient(this)
        webChromeClient = CommonWebChromeClient(this)
    }

    var mOnProgressChanged: ((Any) -> Unit)? = null;
    var mOnProgressStart: (() -> Unit)? = null;
    var mOnProgressComplete: (() -> Unit)? = null;
    var mOnResourceSelection: ((Any) -> Unit)? = null;


    override fun loadUrl(url: String) {
        // The hook runs before the load is issued, and nothing happens when it is unset.
        mOnProgressStart?.invoke()
        super.loadUrl(url)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}

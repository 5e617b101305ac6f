/*
 * Builds a WebView set up for the app's own pages. Construction keeps the real context in
 * mContext, applies the settings and installs the web and chrome clients. Each loadUrl call first
 * copies the HTTP cookie jar's cookies for RetrofitClient.baseUrl into the platform CookieManager,
 * then records the URL in pageUrl and fires mOnProgressStart before loading. The other callback
 * fields are assigned by the owner, and loadUrl calls only mOnProgressStart itself.
 */
package com.brivetia.base.ui.web.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import com.brivetia.log.VLog
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInfoHelper
import cookies.CookieSupport
import java.nio.charset.StandardCharsets
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.webview.WebViewPool

class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    var mContext: Context
    var mOnResourceSelection: ((SystemChromeClient.FileActionType, ValueCallback<Array<Uri>>?) -> Unit)? = null;
    var mOnProgressComplete: (() -> Unit)? = null
    var mOnProgressStart: (() -> Unit)? = null
    var mOnProgressChanged: ((Int) -> Unit)? = null

    // The page now shown, set on the main thread; JsBridge reads it on the thread of the page's calls.
    @Volatile
    var pageUrl: String? = null

    init {
        val base = context
        // When the view is built on a MutableContextWrapper, mContext holds the wrapped base
        // context rather than the wrapper.
        mContext = if (base is MutableContextWrapper) base.baseContext else base
        configureSettings()
    }


    /**
     * Cookies are synced before super.loadUrl so that the first request of the page can carry
     * them, and pageUrl changes before the load starts.
     */
    override fun loadUrl(url: String) {
        syncCookiesToWebView()
        pageUrl = url
        mOnProgressStart?.invoke()
        super.loadUrl(url)
    }



    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureSettings() = with(settings) {
        if (AppInfoHelper.isDebuggable()) {
            setWebContentsDebuggingEnabled(true)
        }
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        domStorageEnabled = true
        databaseEnabled = true
        allowFileAccess = true
        allowContentAccess = false
        setSupportZoom(false)
        builtInZoomControls = false
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = false
        blockNetworkLoads = false
        blockNetworkImage = false
        setSupportMultipleWindows(true)
        // LOAD_NO_CACHE sends every resource request to the network instead of the HTTP cache.
        cacheMode = WebSettings.LOAD_NO_CACHE
        useWideViewPort = true
        loadWithOverviewMode = true
        userAgentString = "${userAgentString} ${AppInfoHelper.packageName}/${AppInfoHelper.getVersionName()}.${AppInfoHelper.getVersionCode()}"
        defaultTextEncodingName = StandardCharsets.UTF_8.name()
        setGeolocationEnabled(true)
        loadWithOverviewMode = false
        loadsImagesAutomatically = true
        mediaPlaybackRequiresUserGesture = false;
        isHorizontalScrollBarEnabled = false;
        isVerticalScrollBarEnabled = false;
        requestFocus();
        requestFocusFromTouch();
        setBackgroundColor(Color.TRANSPARENT);
        // The clients are assigned last, after every setting they may rely on is in place.
        webViewClient = SystemWebViewClient(this@CommonWebView)
        webChromeClient =  SystemChromeClient(this@CommonWebView)

    }

    // Hands this view back to the pool.
    fun setupInterceptor() {
        WebViewPool.recycle(this)
    }

    // Copies the stored cookies for the base URL into the WebView's cookie manager.
    fun syncCookiesToWebView() {
        // A missing or unparsable base URL makes the method return without touching the cookie
        // manager.
        val url = RetrofitClient.baseUrl ?: ""
        val httpUrl = url.toHttpUrlOrNull() ?: return
        // Takes only the jar cookies that match the base URL.
        CookieSupport.cookieJar.loadForRequest(httpUrl).also { cookies ->
            CookieManager.getInstance().run {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(this@CommonWebView, true)
                // Clears the whole WebView cookie store, not just the base URL's cookies, before
                // writing the jar's cookies.
                removeAllCookies { if (it) flush() }

                cookies.forEach { element: Cookie ->
                    val cookie="${element.name}=${element.value}"
                    element.domain
                    VLog.e("url ${RetrofitClient.baseUrl}   ${element.name}")
                    // Each cookie is passed as "name=value" alone, e.g. session=abc, so domain,
                    // path and expiry are not copied.
                    setCookie(RetrofitClient.baseUrl, cookie)
                }

                flush()
            }
        }
    }

}

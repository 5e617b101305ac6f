package com.brivetia.base.ui.web.base

import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * http(s) 链接留在 [CommonWebView] 内打开，其他 scheme（如 App 的 deeplink）交给系统；
 * 页面加载结束时通知 [CommonWebView.mOnProgressComplete]
 */
class SystemWebViewClient(private val webView: CommonWebView) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") return false
        return runCatching {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.isSuccess
    }

    // A page that the view opens itself, such as a followed link, becomes the page JsBridge answers.
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webView.pageUrl = url
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.mOnProgressComplete?.invoke()
    }
}

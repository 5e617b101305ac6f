package app.webview

import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup
import com.brivetia.base.ui.web.base.CommonWebView

/**
 * Keeps one fresh [CommonWebView] so the next web page opens without building a WebView first.
 * The views live on a MutableContextWrapper: it points at the application while the view waits in
 * the pool and at the page's context once obtained. A used view is destroyed, never handed out
 * again, so no page history or script interface carries over.
 */
object WebViewPool {

    private var spare: CommonWebView? = null

    fun obtain(context: Context): CommonWebView {
        val webView = spare?.also { spare = null }
            ?: return CommonWebView(MutableContextWrapper(context))
        (webView.context as MutableContextWrapper).baseContext = context
        webView.mContext = context
        return webView
    }

    fun recycle(webView: CommonWebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        webView.removeJavascriptInterface("SSBridge")
        webView.destroy()
        if (spare == null) {
            spare = CommonWebView(MutableContextWrapper(webView.context.applicationContext))
        }
    }
}

package app.webview

import androidx.fragment.app.FragmentActivity
import com.brivetia.base.ui.web.base.CommonWebView
import org.json.JSONObject

/**
 * Base of the JS bridge: sends results and events back to the page on the main thread.
 * A result for a call `name` goes to `window.<name>Callback(value)`; app-wide events go to
 * `window.commonCallback(name, value)`. Pages that define no such function ignore them.
 */
open class WebBridge(private val host: FragmentActivity, private val target: CommonWebView?) {

    /** Answers an earlier call of [name] from the page. */
    fun notifyCallback(name: String, value: Any?) {
        evaluate("window.${name}Callback && window.${name}Callback(${toJs(value)})")
    }

    /** Tells the page about an app event such as a subscription change. */
    fun notifyCommonCallback(name: String, value: Any?) {
        evaluate("window.commonCallback && window.commonCallback(${JSONObject.quote(name)}, ${toJs(value)})")
    }

    /** Tells the page whether the app is in front. */
    fun notifyAppVisible(visible: Boolean) {
        notifyCommonCallback("appVisible", visible)
    }

    private fun evaluate(script: String) {
        val webView = target ?: return
        if (host.isDestroyed) return
        webView.post { webView.evaluateJavascript("javascript:$script", null) }
    }

    private fun toJs(value: Any?): String = when (value) {
        null -> "null"
        is Boolean, is Number -> value.toString()
        else -> JSONObject.quote(value.toString())
    }
}

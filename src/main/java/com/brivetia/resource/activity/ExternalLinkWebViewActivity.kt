/*
 * Shows a web page in a WebView whose start URL comes from the ARG_ENDPOINT intent extra, parsed
 * into endpoint in onCreate and loaded after initWebView has set the settings and client. Each
 * load calls JSHookAop.loadUrl and then WebView.loadUrl. Navigation to http and https stays in the
 * WebView, while other schemes go out as an ACTION_VIEW intent. A main-frame load error blanks the
 * page and opens a dialog that either reloads endpoint or closes the activity. The toolbar and the
 * system back button both step back through web history before leaving.
 */
package com.brivetia.resource.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.brivetia.R
import com.brivetia.shared.resource.databinding.ActivityExternalLinkWebviewBinding
import com.brivetia.base.ui.dialog.showMessageDialog
import android.util.Log
import app.resources.StringResources

class ExternalLinkWebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityExternalLinkWebviewBinding
    /**
     * Set in onCreate and reused by the reload action of the error dialog, so a reload returns to
     * the starting URL rather than to the page that failed.
     */
    private var endpoint: Uri? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true

            // Pages cannot read file or content URLs.
            allowFileAccess = false
            allowContentAccess = false

            blockNetworkImage = false
            // Compatibility mode lets an https page load some http subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            setSupportZoom(true)
            setSupportZoom(true)
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Every error is logged, subresource failures included, before the main-frame
                // check below filters them out.
                val code = error?.errorCode
                val err = error?.description
                Log.e(TAG, "err: $code, $err")

                // 确保错误发生在主框架
                if (request == null || request.isForMainFrame != true) {
                    return
                }

                // Drops the back and forward list before the blank page is loaded.
                view?.clearHistory()

                // 关键：加载空白页，清除错误状态
                if (view != null) {
                    JSHookAop.loadUrl(view, "about:blank")
                    view.loadUrl("about:blank")
                }

                // The first lambda reloads endpoint in the same WebView, and the trailing lambda
                // finishes the activity.
                showMessageDialog(
                    StringResources.error,
                    StringResources.page_load_error,
                    StringResources.reload,
                    StringResources.go_back,
                    {
                        if (view != null) {
                            val url = endpoint.toString()
                            JSHookAop.loadUrl(view, url)
                            view.loadUrl(url)
                        }
                    }
                ) {
                    finish()
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Web navigation stays inside this WebView; other schemes (tel:, mailto:, ...) open
                // in the app that handles them. Returning true stops the default handling.
                if (request.url.scheme != "http" && request.url.scheme != "https") {
                    // startActivity throws when no app handles the URI; runCatching swallows that,
                    // so such a tap does nothing.
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                    return true
                }
                val url = request.url.toString()
                // The URL is loaded explicitly because returning true below cancels the WebView's
                // own load of it.
                JSHookAop.loadUrl(view, url)
                view.loadUrl(url)
                StringBuilder().append("Loading URL: ").append(request.url)
                return true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        super.onCreate(savedInstanceState)

        binding = ActivityExternalLinkWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()

        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bar, and fills that padding with R.color.bg; the insets are returned
        // unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            val topInsets = systemBars.top
            val bottomInsets = systemBars.bottom
            v.setPadding(systemBars.left, topInsets, systemBars.right, bottomInsets)
            v.setBackgroundColor(
                ContextCompat.getColor(
                    this@ExternalLinkWebViewActivity,
                    R.color.bg
                )
            )
            insets
        }


        this.intent?.let {
            endpoint = Uri.parse(it.getStringExtra(ARG_ENDPOINT))
        }

        // Same rule as the back callback below: go back in web history if possible, otherwise
        // finish.
        binding.toolbar.setNavigationOnClickListener { view ->
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
        // Runs before the first load so the settings and client already apply to the start URL.
        initWebView()
        val startUrl = endpoint.toString()
        JSHookAop.loadUrl(binding.webView, startUrl)
        binding.webView.loadUrl(startUrl)

        // 使用新的 OnBackPressedCallback API 替代已弃用的 onBackPressed 方法
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        // 移除当前回调并让系统处理后续返回操作
                        isEnabled = false
                        // With this callback disabled, dispatching again reaches the next handler
                        // or the default behaviour, which finishes the activity.
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown to release its resources.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key whose string value is parsed as the start URL.
         */
        const val ARG_ENDPOINT = "endpoint"

        const val TAG = "ExternalLinkWebViewActivity"
    }
}

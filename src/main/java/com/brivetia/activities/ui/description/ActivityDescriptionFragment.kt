/*
 * Shows an HTML string from the fragment arguments in a WebView that resizes itself to the height
 * of its content. `newInstance` puts the HTML in the arguments, and `content` reads it back
 * lazily. `onViewCreated` sets up the WebView before loading the HTML, so the client is ready when
 * the page finishes. The client then measures the page with JavaScript and sets the view height,
 * and it sends every link to an outside activity. `onDestroyView` shuts down the WebView before
 * the binding reference is dropped.
 */
package com.brivetia.activities.ui.description

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.brivetia.activities.databinding.FragmentActivityDescriptionBinding
import com.brivetia.log.VLog

class ActivityDescriptionFragment : Fragment() {

    private var _binding: FragmentActivityDescriptionBinding? = null
    /**
     * Valid only between `onCreateView` and `onDestroyView`; any access outside that window throws
     * because of `!!`.
     */
    private val binding get() = _binding!!

    /**
     * Read on first use, which happens inside `loadContent`; if the argument is missing, this
     * falls back to an empty string.
     */
    private val content by lazy {
        arguments?.getString(ARG_CONTENT) ?: ""
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }

            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Resize the WebView to the height of its content
                    evaluateJavascript("(function() { return document.body.scrollHeight; })();") { result ->
                        updateWebViewHeight(this@apply, result)
                    }
                }

                // Returning true tells the WebView that the app has handled the loss of its
                // renderer, so the app process is not ended; the details are only logged.
                override fun onRenderProcessGone(
                    view: WebView?,
                    detail: RenderProcessGoneDetail?
                ): Boolean {
                    VLog.e(
                        TAG,
                        "didCrash: ${detail?.didCrash()}, " +
                            "rendererPriorityAtExit: ${detail?.rendererPriorityAtExit()}, " +
                            "toString: ${detail?.toString()}"
                    )
                    return true
                }

                // Every navigation goes to an outside activity through ACTION_VIEW, and returning
                // true keeps this WebView on the loaded HTML; a failure such as no app able to
                // handle the link is caught and printed.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    try {
                        url?.let {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
            }

            webChromeClient = WebChromeClient()
            setBackgroundColor(android.graphics.Color.TRANSPARENT)

            // Consuming long presses blocks the WebView's default long-press handling.
            setOnLongClickListener { true }
        }
    }

    /**
     * Example: a result of "300" on a screen with density 2.5 gives a height of 750 pixels.
     */
    private fun updateWebViewHeight(webView: WebView, result: String) {
        // The CSS height is scaled by screen density to physical pixels; "null" or any non-numeric
        // result becomes 0, which collapses the view.
        val scrollHeight = ((result.toFloatOrNull() ?: 0f) * webView.resources.displayMetrics.density).toInt()
        // Assigning the params again, rather than only changing the height field, makes the view
        // request a new layout.
        webView.layoutParams = webView.layoutParams.apply {
            height = scrollHeight
        }
    }

    private fun loadContent() {
        // With a null base URL and a null history URL, the string is rendered as UTF-8 HTML.
        binding.webView.loadDataWithBaseURL(
            null,
            content,
            "text/html",
            "UTF-8",
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActivityDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
        loadContent()
    }

    override fun onDestroyView() {
        // The WebView is stopped, cleared and destroyed while the binding still refers to it, and
        // only then is the binding released.
        binding.webView.apply {
            stopLoading()
            webChromeClient = null
            clearHistory()
            clearCache(true)
            destroy()
        }
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val TAG = "ActivityDescriptionFragment_TAG"

        private const val ARG_CONTENT = "content"

        /**
         * Storing the HTML in the arguments lets it survive when the framework recreates the
         * fragment.
         */
        fun newInstance(content: String): ActivityDescriptionFragment {
            return ActivityDescriptionFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(ARG_CONTENT, content)
                    }
                }
        }
    }
}

/*
 * Shows a web page, taken from the endpoint argument, in a WebView and connects it to native
 * features. onCreate reads the endpoint, registers the download-complete receiver and starts the
 * upgrade check. onCreateView builds and configures the WebView, and onViewCreated loads the page
 * and hooks back navigation into WebView history. While the page runs, the WebView clients route
 * special links: a custom products link first queries the subscription and then opens
 * ProductsActivity. Other clients cover file picking, fullscreen video and downloads, and they
 * share state with the fragment through the filePathCallback and downloadId fields.
 */
package com.brivetia

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.brivetia.core.ext.requestMain as requestProducts
import com.brivetia.core.ext.requestIO as requestSubscription
import com.brivetia.model.SubscribeStatus
import com.brivetia.databinding.FragmentWebviewBinding
import com.brivetia.products.ProductsActivity
import com.brivetia.upgrade.UpgradeChecker as IUpgradeService
import com.brivetia.upgrade.UpgradeLauncher

import com.brivetia.network.RetrofitClient
import response.data
import response.isSuccess

import com.brivetia.R.string as WebErrorCodes

import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.getVersionCode
import com.brivetia.utils.extension.getVersionName
import util.TokenManager

import org.json.JSONObject

import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.base.ui.dialog.showMessageDialog

import com.brivetia.R
import com.brivetia.R as ProductsR
import com.brivetia.R as ThemeR

/**
 * Hosts the page given by the endpoint argument in a WebView.
 */
class WebViewFragment : Fragment() {

    /**
     * Replaced on every onCreateView, so it always refers to the current view's WebView.
     */
    private lateinit var binding: FragmentWebviewBinding
    /**
     * Set in onCreate from the bundle written by newInstance; without that argument it stays
     * uninitialized and any later read throws.
     */
    lateinit var endpoint: Uri
    /**
     * Holds the id of the one pending download; a second download started before the first
     * finishes overwrites it, so only the latest one is matched in onDownloadComplete.
     */
    private var downloadId: Long? = null
    /**
     * Lazy, so the activity is only requested on first use in onCreate, when the fragment is
     * already attached.
     */
    private val iUpgradeService: IUpgradeService by lazy {
        UpgradeLauncher.create(requireActivity())
    }

    /**
     * Stored by onShowFileChooser and answered by pickMedia; it is kept between those two calls
     * only.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered at construction, as activity-result launchers must be set up before the fragment
     * is created.
     */
    val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // Passes the single picked image back to the page; null on cancel tells the page
                // nothing was chosen.
                filePathCallback?.onReceiveValue(arrayOf(uri))
            } else {
                filePathCallback?.onReceiveValue(null)
            }
            // Cleared so each file-chooser request is answered exactly once.
            filePathCallback = null
        }

    /**
     * Receives the result of ProductsActivity and reports a successful payment to the page.
     */
    val productPayResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only result code 200 counts as paid; any other code, including a cancel, sends
            // nothing to the page.
            if (200 != it.resultCode) {
                return@registerForActivityResult
            }
            Log.i(TAG, "result: $it")
            // Builds a payload such as {"code":200,"msg":"<p_pay_success text>"}, which is passed
            // to payCallback as a single-quoted string.
            val data = JSONObject()
            data.put("code", 200)
            data.put("msg", ContextCompat.getString(requireContext(), ProductsR.string.p_pay_success))
            // 执行js回调
            binding.webView.evaluateJavascript("javascript:payCallback('$data')") { value ->
                Log.i(TAG, "js return: $value")
            }
        }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives completion broadcasts
     * for the fragment's whole lifetime.
     */
    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("Range")
        override fun onReceive(context: Context?, intent: Intent?) {
            // Falls back to -1 when the extra is missing, which never equals a stored id; a null
            // intent gives null.
            val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            Log.i(TAG, "download id: $id")
            // check if the broadcast message is for our Enqueued download
            if (downloadId != null && downloadId == id) {
                ToastUtils.showToast(WebErrorCodes.download_success)
                downloadId = null
            }
        }
    }

    // 下载视频并处理文件名
    private fun downloadVideo(url: String, userAgent: String, contentDisposition: String, mimeType: String) {
        // Called from the WebView download listener, which wraps it in a try/catch, so any
        // exception thrown here becomes a failure toast.
        val uri = Uri.parse(url)
        // For example, the header attachment; filename="my:clip.mp4" yields my_clip.mp4; with no
        // filename part the fallback name below is used.
        val fileName = parseFileName(contentDisposition)
        Log.d(TAG, "fileName: $fileName")

        // Saves into a subfolder of the public DCIM directory and sends the page's own user agent
        // so the server sees the same client.
        val request = DownloadManager.Request(uri).apply {
            addRequestHeader("User-Agent", userAgent)
            setMimeType(mimeType)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DCIM,
                "ViduAI/${fileName ?: "demo.mp4"}"
            )
            //设置允许使用的网络类型，这里是移动网络和wifi都可以
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            // Keeps the system notification visible during the download and after it completes.
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            //设置下载文件
            setTitle(fileName)
        }

        // May be null if the service is unavailable; downloadId then stays null.
        val dManager = ContextCompat.getSystemService(requireContext(), DownloadManager::class.java)
        downloadId = dManager?.enqueue(request)
        Log.i(TAG, "downloadId: $downloadId")

        if (downloadId == 0L) {
            ToastUtils.showToast(WebErrorCodes.download_failed)
        } else {
            ToastUtils.showToast(WebErrorCodes.download_start)
        }
    }

    // 发起请求，查询订阅信息。
    // 在跳转至会员页之前，等到订阅信息查询完毕，再继续
    suspend fun getMySubscription(): Boolean {
        // The finally block hides this dialog on every exit path, including the early return and
        // exceptions.
        LoadingDialog.showLoading(ContextCompat.getString(requireContext(), ProductsR.string.p_loading))
        try {
            // getMySubscription answers whether the account counts as subscribed.
            val response = RetrofitClient.accountService
                .getSubscription()
            if (!response.isSuccess()) {
                return false
            }
            val basic = response.data
            if (basic != null) {
                val data = basic.subscription
                if (data != null) {
                    // ACTIVE, CANCELED and FROZEN all count as subscribed; any other status, a
                    // failed response, missing data, missing subscription or an exception gives
                    // false.
                    return (data.status == SubscribeStatus.ACTIVE ||
                            data.status == SubscribeStatus.CANCELED ||
                            data.status == SubscribeStatus.FROZEN)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "err: $e")
        } finally {
            LoadingDialog.hideLoading()
        }
        return false
    }

    /**
     * Must run before onViewCreated loads the endpoint, so the clients and settings apply to the
     * first page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.setBackgroundColor(ContextCompat.getColor(requireContext(), ThemeR.color.bg))
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // File and content URLs cannot be read by the page.
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.blockNetworkImage = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.setSupportZoom(false)
        val ua = settings.userAgentString
        val versionName = requireContext().getVersionName()
        val versionCode = requireContext().getVersionCode()
        val packageName = requireContext().packageName
        val newUA = "$ua $packageName/$versionName.$versionCode"
        settings.userAgentString = newUA
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setGeolocationEnabled(false)
        // Cookies are needed because the products link reads the JWT cookie that the page set.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        binding.webView.webViewClient = object : WebViewClient() {

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Failures of subresources are ignored; only a failed main page triggers the error
                // dialog.
                if (true == request?.isForMainFrame) {  // the main frame failed
                    // page error
                    view?.clearHistory()
                    if (view != null) {
                        // Replaces the broken page with a blank one and clears history, so Back
                        // does not return to the failed page.
                        JSHookAop.loadUrl(view, ("about:blank"))
                        view.loadUrl("about:blank")
                    }
                    // The reload action loads the original endpoint again; the exit action passes
                    // an empty handler.
                    showMessageDialog(
                        WebErrorCodes.error,
                        WebErrorCodes.page_load_error,
                        WebErrorCodes.reload, WebErrorCodes.exit,
                        {
                            if (view != null) {
                                JSHookAop.loadUrl(view, (endpoint.toString()))
                                view.loadUrl(endpoint.toString())
                            }
                        }
                    ) {}
                }
            }

            // Every navigation is handled here and returns true; normal pages are loaded
            // explicitly in the same WebView at the end.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest):
                    Boolean {
                Log.d(TAG, "Loading URL: ${request.url}")
                // /products subscribe
                if ("vidu" == request.url.scheme && "products" == request.url.host) {
                    // May be null when the link has no uid parameter; it is passed to
                    // ProductsActivity as it is.
                    val uid = request.url.getQueryParameter("uid")
                    val cookies = cookieManager.getCookie("https://service.example")
                    // Without a JWT cookie the user is treated as not signed in: a toast is shown
                    // and navigation stops.
                    val jwtToken = if (cookies != null) extractJwtCookie(cookies) else null
                    if (jwtToken == null) {
                        ToastUtils.showToast(WebErrorCodes.auth_error)
                        return true
                    }
                    TokenManager.saveToken(jwtToken)
                    // The subscription query finishes inside this block before the nested
                    // requestProducts block starts ProductsActivity, so the "active" extra always
                    // holds the query result.
                    requestSubscription {
                        // 先获取订阅信息
                        val active = getMySubscription()
                        requestProducts {
                            val intent = Intent(requireActivity(), ProductsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("uid", uid)
                            bundle.putBoolean("active", active)
                            intent.putExtras(bundle)
                            productPayResult.launch(intent)
                        }
                    }
                    return true
                }
                // go to browser external link
                if (isExternalLink(request.url)) {
                    Log.i(TAG, "external link: ${request.url}")
                    (requireActivity() as MainActivity).gotoExternalLinkWeb(request.url.toString())
                    return true
                }
                if (request.url.host?.contains("feishu") == true
                    ||
                    request.url.host?.contains("notion") == true) {
                    val uri: Uri =
                        Uri.parse(request.url.toString())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    return true
                }
                // Any link not handled above stays inside this WebView.
                JSHookAop.loadUrl(view, (request.url.toString()))
                view.loadUrl(request.url.toString())
                return true
            }
        }

        // file chooser
        binding.webView.webChromeClient = object : WebChromeClient() {
            // Reverses onShowCustomView: drops the fullscreen view and shows the WebView again.
            override fun onHideCustomView() {
                binding.webView.visibility = View.VISIBLE
                binding.flVideo.visibility = View.GONE
                binding.flVideo.removeAllViews()
                super.onHideCustomView()
            }

            // Shows fullscreen (e.g. video) content in flVideo and hides the WebView in the
            // meantime.
            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback
            ) {
                binding.webView.visibility = View.GONE
                binding.flVideo.visibility = View.VISIBLE
                binding.flVideo.addView(view)
                super.onShowCustomView(view, callback)
            }

            // Always opens the image-only picker, whatever types the page asked for, and returns
            // true so the WebView waits for the callback.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                this@WebViewFragment.filePathCallback = filePathCallback
                pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                return true
            }
        }

        // start the video download with the system DownloadManager
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            try {
                // The non-null assertions throw when the WebView passes a null value, and the
                // catch below turns that into the failure toast.
                downloadVideo(url!!, userAgent!!, contentDisposition!!, mimeType!!)
            } catch (e: Exception) {
                Log.e(TAG, "download error: $e")
                ToastUtils.showToast(WebErrorCodes.download_failed)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            endpoint = Uri.parse(it.getString(ARG_ENDPOINT)!!)
        }
        // setup download broadcast receiver
        ContextCompat.registerReceiver(
            requireActivity(), onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
        // Runs once per fragment creation, not once per view.
        iUpgradeService.checkUpgrade()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the view is recreated, for example after a return from the back stack, the old
        // WebView is destroyed before a new one is inflated.
        if (::binding.isInitialized) binding.webView.destroy()
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_webview, container, false
        )
        initWebView()
        return binding.root
    }

    override fun onDestroy() {
        // Destroys the WebView of the most recently created view.
        binding.webView.destroy()
        requireActivity().unregisterReceiver(onDownloadComplete)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the entry page once per view; back navigation then uses that WebView's history.
        JSHookAop.loadUrl(binding.webView, (endpoint.toString()))
        binding.webView.loadUrl(endpoint.toString())
        Log.i(TAG, "entry: $endpoint")
         val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first walks the page history; only with no history left does it disable
                // itself and dispatch Back again, so the next handler (normally the activity)
                // runs.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    // If WebView cannot go back, proceed with default behavior (navigating back in the app)
                    this.isEnabled = false
                    // The re-dispatch reaches the next callback because this one is now disabled.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        // Add the callback to the Activity's OnBackPressedDispatcher
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    companion object {

        const val TAG = "WebViewFragment"

        private const val ARG_ENDPOINT = "endpoint"

        /**
         * Preferred way to create the fragment, since onCreate requires the endpoint argument.
         */
        @JvmStatic
        fun newInstance(endpoint: String) =
            WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ENDPOINT, endpoint)
                }
            }

        // 解析文件名
        fun parseFileName(contentDisposition: String): String? {
            // Takes the first segment that starts with "filename" and the text after its first
            // "=", e.g. filename="a.mp4" gives a.mp4; no such segment gives null.
            val parts = contentDisposition.split(";").map { it.trim() }
            for (part in parts) {
                if (part.startsWith("filename")) {
                    val fileNameParts = part.split("=")
                    if (fileNameParts.size > 1) {
                        var fileName = fileNameParts[1].trim().trim('"')
                        fileName = sanitizeFileName(fileName)
                        return fileName
                    }
                }
            }
            return null
        }

        // 清理文件名
        private fun sanitizeFileName(fileName: String, replaceStr: Char = '_'): String {
            // 替换非法字符的正则表达式模式
            val invalidCharsPattern = """[/\\:*?"<>|\x00-\x1F]""".toRegex()
            // Replaces path separators, reserved characters and control characters, e.g. "..a??b"
            // becomes "..a__b".
            var fn = invalidCharsPattern.replace(fileName, replaceStr.toString()).trim()
            // remove leading dot
            fn = fn.dropWhile { it == '.' }

            // 去掉重复的 replaceStr
            val multipleReplaceStr = (Regex.escape(replaceStr.toString()) + "+").toRegex()
            // Leading dots have been removed and runs of the replacement are collapsed to one, so
            // "..a__b" ends as "a_b".
            fn = multipleReplaceStr.replace(fn, replaceStr.toString())

            // 检查是否为空
            if (fn.isEmpty()) {
                // Guarantees a non-empty name, for example when the input was only dots or only
                // spaces.
                fn = "unnamed"
            }
            return fn
        }

        /**
         * Returns the whole first cookie segment whose name starts with JWT (case-insensitive), as
         * name=value, e.g. "a=1; JWT=xyz" gives "JWT=xyz"; if there is none, the result is null.
         */
        fun extractJwtCookie(cookies: String): String? {
            if (cookies.isBlank()) return null
            val cookieArray = cookies.split(";")
            return cookieArray.firstNotNullOfOrNull { cookie ->
                cookie.trim().takeIf { it.startsWith("JWT", ignoreCase = true) }
            }
        }

        // 是否为外链
        private fun isExternalLink(uri: Uri): Boolean {
            // True for hosts containing either of the two fixed substrings; a null host is never
            // external.
            if (uri.host?.contains("feishu") == true) {
                return true
            }
            if (uri.host?.contains("notion") == true) {
                return true
            }
            return false
        }
    }
}

/*
 * Hosts a web page in a WebView taken from a shared pool, reading its URL and its headless and
 * immersion flags from fragment arguments. initView attaches the view, registers a JsBridge as
 * SSBridge, then restores saved history or loads the URL. initListener wires file selection and
 * the back button. On view teardown the state is saved into webViewState, so a later initView on
 * the same fragment restores the page instead of reloading it.
 */
package com.brivetia.base.ui.web

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.databinding.FragmentCommonWebBinding
import com.brivetia.base.ui.web.base.CommonWebView
import com.brivetia.base.ui.web.base.SystemChromeClient
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.log.VLog
import com.brivetia.navigation.findNavigator
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.setDelayedClickListener
import permission.CameraPermission
import app.webview.WebViewPool

class CommonWebFragment : BaseBindingFragment<FragmentCommonWebBinding>() {

    private val mAppViewmodel: AppViewmodel by viewModels()

    /**
     * Written in onDestroyView and read in initView; because it lives on the fragment, it survives
     * view recreation but not a new fragment instance.
     */
    private var webViewState: Bundle? = null

    private var mWebView: CommonWebView? = null

    /**
     * 本页面的url地址
     */
    private val mUrl: String by lazy { arguments?.getString("webUrl") ?: "" }

    /**
     * 是否是无头模式
     */
    private val mIsHeadless: Boolean by lazy {
        arguments?.getBoolean("webIsHeadless", false) ?: false
    }

    /**
     * 是否是沉浸式
     */
    private val mIsImmersion: Boolean by lazy {
        arguments?.getBoolean("webIsImmersion", false) ?: false
    }

    /**
     * 本页面的js交互类
     */
    private var mJsBridge: JsBridge? = null

    /**
     * Registered in initView with this fragment as lifecycle owner, so it handles system back only
     * while the fragment is started. It steps back through web history first and pops the activity
     * back stack when there is none.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    override fun initData() {
        super.initData()
        // Each user-info update sends the toSubscribe callback, with true, to the page through the
        // bridge.
        FlowEventBus.observe<Boolean>("update_user_info", this) {
            mJsBridge?.notifyCommonCallback("toSubscribe", true)
        }
    }

    override fun initObserver() {
    }

    override fun initView() {
        mWebView?.visibility
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        // 如果是无头模式，则隐藏返回按钮，否则就显示
        mBinding.ivBack.visibility = if (!mIsHeadless) View.VISIBLE else View.GONE

        /**
         * 当是非沉浸式加padding，否则不加
         */
        setScreenPadding( !mIsImmersion, true)
        val webView = WebViewPool.obtain(mContext)
        mBinding.flContainer.addView(webView)
        mWebView = webView
        mJsBridge = JsBridge(requireActivity(), mWebView!!)
        mWebView?.addJavascriptInterface(mJsBridge!!, "SSBridge")
        // Saved state wins, so a recreated view keeps its history and current page, and the URL is
        // loaded only when nothing was saved.
        webViewState?.also {
            mWebView?.restoreState(it)
        } ?: kotlin.run {
            mWebView?.also {
                JSHookAop.loadUrl(it, mUrl)
                it.loadUrl(mUrl)
            }
        }
    }

    /**
     * mWebView is assigned in initView, so these hooks attach only if that has already run. In the
     * chooser handler, cancels and unsupported types answer filePathCallback with null, and picked
     * images answer with a one-element URI array.
     */
    override fun initListener() {
        // web发起文件选择
        mWebView?.mOnResourceSelection = { type, filePathCallback ->
            when (type) {
                // 发起拍照
                SystemChromeClient.FileActionType.CAMERA_IMAGE -> {
                    CameraPermission.request {
                        MediaSelector.openCameraImage(this, onCancel = {
                            filePathCallback?.onReceiveValue(null)
                        }) {
                            // 成功拍取图片，将数据返回
                            filePathCallback?.onReceiveValue(arrayOf(it.uri))
                        }
                    }
                }
                // 从相册选取
                SystemChromeClient.FileActionType.GALLERY_IMAGE -> {
                    MediaSelector.selectSinglePicture(onCancel = {
                        filePathCallback?.onReceiveValue(null)
                    }) {
                        filePathCallback?.onReceiveValue(arrayOf(it.uri))
                    }
                }
                else -> {
                    VLog.e("暂未实现:$type")
                    filePathCallback?.onReceiveValue(null)
                }
            }
        }
        // Unlike the system back callback, the on-screen button leaves the page through the
        // navigator rather than the fragment manager.
        mBinding.ivBack.setDelayedClickListener {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
            } else {
                this.findNavigator()?.navigateBack(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        val bundle = Bundle()
        mWebView?.saveState(bundle)
        webViewState = bundle
        mWebView?.setupInterceptor()
        super.onDestroyView()
    }

    /**
     * Paired with onStop, so the page is told it is visible on each resume and hidden on each
     * stop.
     */
    override fun onResume() {
        super.onResume()
        mJsBridge?.notifyAppVisible(true)
    }

    override fun onStop() {
        super.onStop()
        mJsBridge?.notifyAppVisible(false)
    }
}

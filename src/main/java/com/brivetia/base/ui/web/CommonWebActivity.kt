/*
 * Shows a web page in a pooled WebView and links it to native features. start puts the URL and
 * flags in Intent extras, and the lazy properties read them back on first use. initView takes a
 * CommonWebView from WebViewPool, adds it to flContainer and exposes a JsBridge to scripts. It
 * then restores a saved state or loads the URL. The bridge reports visibility changes and
 * user-info events back to the page.
 */
package com.brivetia.base.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import permission.CameraPermission
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.databinding.FragmentCommonWebBinding
import com.brivetia.base.ui.web.base.CommonWebView
import com.brivetia.base.ui.web.base.SystemChromeClient
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.getUri
import com.brivetia.log.VLog
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.base.ui.web.JsBridge
import app.webview.WebViewPool

class CommonWebActivity : BaseFrameActivity<FragmentCommonWebBinding>() {

    /**
     * Read on first access; a missing extra yields an empty string, which then goes to loadUrl.
     */
    private val mUrl by lazy { intent?.getStringExtra("webUrl") ?: "" }

    private val mIsHeadless by lazy {
        intent?.getBooleanExtra("webIsHeadless", false) ?: false
    }

    private val mIsImmersion by lazy {
        intent?.getBooleanExtra("webIsImmersion", false) ?: false
    }

    private var mWebView: CommonWebView? = null

    private var webViewState: Bundle? = null

    private var mJsBridge: JsBridge? = null

    /**
     * Enabled from creation, so once registered it takes every back press; it steps back through
     * page history and finishes the activity only when none is left.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
            } else {
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
        // The Boolean payload is ignored; any update_user_info event makes the page's toSubscribe
        // callback fire with true.
        FlowEventBus.subscribe<Boolean>(
            "update_user_info",
            this
        ) {
            //更新订阅状态
            mJsBridge?.notifyCommonCallback("toSubscribe", true)
        }
    }

    override fun initListener() {
        // The assignment uses a safe call, so no handler is attached if mWebView is still null
        // here. On success the page gets a one-element URI array; on cancel it gets null.
        mWebView?.mOnResourceSelection = { type, callback ->
            when (type) {
                SystemChromeClient.FileActionType.CAMERA_IMAGE -> {
                    CameraPermission.request { _ ->
                        MediaSelector.openCameraImage(this,
                            onCancel = {
                                callback?.onReceiveValue(null)
                            },
                            onSucceed = {
                                callback?.onReceiveValue(arrayOf(it.getUri()))
                            })
                    }
                }

                SystemChromeClient.FileActionType.GALLERY_IMAGE -> {
                    MediaSelector.selectSinglePicture(
                        onSucceed = {
                            callback?.onReceiveValue(arrayOf(it.getUri()))
                        },
                        onCancel = {
                            callback?.onReceiveValue(null)
                        },
                    )
                }

                else -> {
                    // Unsupported types are logged and answered with null, so the page's file
                    // request still gets a reply.
                    VLog.e("暂未实现:${type}")
                    callback?.onReceiveValue(null)
                }
            }
        }

        // Same as the back callback, but it also finishes when there is no WebView.
        mBinding.ivBack.setDelayedClickListener {
            mWebView?.let {
                if (it.canGoBack()) {
                    it.goBack()
                } else {
                    finish()
                }
            } ?: run {
                finish()
            }
        }
    }

    override fun initObserver() {
    }

    override fun initView() {
        val isVisibility = mWebView?.isVisible == true
        onBackPressedDispatcher.addCallback(this, callback)
        mBinding.ivBack.isVisible = !mIsHeadless

        mWebView = WebViewPool.obtain(mContext)
        mBinding.flContainer.addView(mWebView)

        // Registered before loadUrl or restoreState, since Android exposes an added interface to
        // pages only from the next load.
        mJsBridge = JsBridge(this, mWebView).also {
            mWebView?.addJavascriptInterface(it, "SSBridge")
        }

        val state = webViewState
        if (state != null) {
            mWebView?.restoreState(state)
        } else {
            mWebView?.loadUrl(mUrl)
        }
    }

    override fun onDestroy() {
        mWebView?.setupInterceptor()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The page gets true on every resume and false on every stop.
        mJsBridge?.notifyAppVisible(true)
    }

    override fun onStop() {
        super.onStop()
        mJsBridge?.notifyAppVisible(false)
    }

    companion object {
        fun start(
            context: Context,
            url: String,
            isHeadless: Boolean = false,
            isImmersion: Boolean = false,
        ) {
            // These keys must match the ones the lazy properties read.
            val extras = bundleOf(
                "webUrl" to url,
                "webIsHeadless" to isHeadless,
                "webIsImmersion" to isImmersion
            )
            context.startActivity(
                Intent(context, CommonWebActivity::class.java).apply {
                    putExtras(extras)
                }
            )
        }
    }
}

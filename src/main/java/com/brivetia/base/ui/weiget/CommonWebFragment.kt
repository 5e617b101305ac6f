/*
 * Shows a URL taken from the fragment arguments inside a provider-supplied web view, which it
 * places into the layout container. The toolbar's navigation button and the system back press
 * share one rule: step back through web history while any remains, then pop this fragment.
 */
package com.brivetia.base.ui.weiget

import androidx.activity.OnBackPressedCallback
import com.brivetia.base.ui.databinding.FragmentCommonWebBinding
import com.brivetia.base.ui.mvvm.BaseMVVMFragment
import com.brivetia.base.ui.web.CommonWebView
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import java.net.URLDecoder
import webview.WebViewProvider

class CommonWebFragment :
    BaseMVVMFragment<FragmentCommonWebBinding, BaseFrameViewModel>() {

    /**
     * Evaluated once, on first access. A missing "url" argument decodes to an empty string, and
     * malformed percent escapes make decode throw.
     */
    private val mUrl: String by lazy {
        return@lazy URLDecoder.decode(arguments?.getString("url") ?: "", "UTF-8")
    }

    private val mWebView: CommonWebView by lazy {
        WebViewProvider.obtain(mContext)
    }

    override fun initListener() {
        mBinding.toolbar.setNavigationOnClickListener {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    private val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    override fun initView() {
        setScreenPadding(true, bottom = true)
        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        mBinding.flContainer.addView(mWebView)
        // The load goes through CommonWebView.loadUrl, so its start hook fires here.
        mWebView.loadUrl(mUrl)
    }
}

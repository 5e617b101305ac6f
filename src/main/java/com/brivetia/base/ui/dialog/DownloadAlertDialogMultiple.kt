/*
 * Shows a confirmation popup that, on confirm, passes the whole list of watermark-free URLs to the
 * download function with isComplete true and then closes.
 */
package com.brivetia.base.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.databinding.DialogDownloadAlertBinding
import com.brivetia.utils.ScreenSize
import com.brivetia.utils.UserManager
import com.brivetia.utils.extension.setDelayedClickListener as setOnSafeClickListener
import com.brivetia.base.ui.R

/**
 * 多张下载警告对话框
 */
@SuppressLint("ViewConstructor")
class DownloadAlertDialogMultiple(
    mContext: Context,
    private val downloadFun: (urls: List<String>, isComplete: Boolean) -> Any,
    private val downloadUrls: List<String>, // 带水印的URL
    private val noMarkDownloadUrls: List<String>, // 无水印的URL
    private val navigateToProduct: (() -> Unit)? = null // 可选的导航回调，默认为null
) : CenterPopupView(mContext) {

    /**
     * Bound lazily in onCreate, after the popup's layout exists.
     */
    private val mBinding by lazy {
        DialogDownloadAlertBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download_alert
    }

    override fun getMaxWidth(): Int {
        return ScreenSize.dialogMaxWidth()
    }

    /**
     * The dialog is created by DownloadAlertDialog.showDownloadConfirm only when multi-download is
     * enabled and downloads are not limited.
     */
    override fun onCreate() {
        super.onCreate()

        // 设置按钮点击事件
        mBinding.btnConfirm.setOnSafeClickListener {
            // 下载无水印版本
            UserManager.trackDownloadClick()
            // Sends the full watermark-free list in one call, unlike the single-URL dialog;
            // dismiss runs only after this call returns.
            downloadFun(noMarkDownloadUrls, true)
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Dialog 已显示
    }

}

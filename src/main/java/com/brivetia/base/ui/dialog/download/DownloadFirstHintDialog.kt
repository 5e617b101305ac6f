/*
 * A centered confirmation popup for downloads: tapping confirm reports a tracking event, runs the
 * caller's callback and closes the popup. The companion's show2 builds the dialog and shows it
 * through the XPopup builder, where back press or an outside touch also closes it, but without
 * calling the callback. The view binding is created lazily from the inflated popup view, so it is
 * first used in onCreate.
 */
package com.brivetia.base.ui.dialog.download

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.LayoutIds as LayoutRes
import com.brivetia.base.ui.databinding.DialogDownloadAlertBinding
import com.brivetia.utils.ScreenUtils as ScreenUtil
import com.brivetia.utils.TrackingUtil
import com.brivetia.utils.extension.setDelayedClickListener as click
import com.lxj.xpopup.XPopup as PopupFactory

/**
 * 自定义的下载确认弹框界面
 * @param mContext 上下文
 */
@SuppressLint("ViewConstructor")
class DownloadFirstHintDialog(mContext: Context, val callBack: () -> Unit) : CenterPopupView(mContext) {

    private val mBinding: DialogDownloadAlertBinding by lazy {
        DialogDownloadAlertBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return LayoutRes.dialog_download_alert
    }

    override fun getMaxWidth(): Int {
        return ScreenUtil.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.btnConfirm.click {
            // The event is reported before the callback runs, and the popup is dismissed only
            // after the callback returns.
            TrackingUtil.reportDownloadConfirm()
            callBack.invoke()
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    companion object {

        fun show2(context: Context, callBack: () -> Unit) {
            val dialog = DownloadFirstHintDialog(context, callBack)
            PopupFactory.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(dialog)
                .show()
        }
    }
}

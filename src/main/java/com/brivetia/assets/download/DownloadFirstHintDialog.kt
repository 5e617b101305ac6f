/*
 * Shows a centered one-button popup built by show with back press and outside touch allowed to
 * close it. Its confirm button records in UserSession that the download watermark hint was shown,
 * then runs the caller's callback and dismisses.
 */
package com.brivetia.assets.download

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.DialogDownloadAlertBinding
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setSafeClickListener
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class DownloadFirstHintDialog(
    mContext: Context,
    val callBack: () -> Unit
) : CenterPopupView(mContext) {

    private val mBinding by lazy { DialogDownloadAlertBinding.bind(popupImplView) }

    public override fun getImplLayoutId(): Int = LayoutIds.dialog_download_alert

    public override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    public override fun onCreate() {
        super.onCreate()

        // The flag is recorded before the callback runs. Closing by back press or outside touch
        // skips both the flag and the callback.
        mBinding.btnConfirm.setSafeClickListener {
            UserSession.markDownloadWatermarkHintShown()
            callBack()
            dismiss()
        }
    }

    public override fun onShow() {
        super.onShow()
        
    }

    companion object {
        fun show(context: Context, callBack: () -> Unit) {
            val dialog = DownloadFirstHintDialog(context, callBack)
            XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(dialog)
                .show()
        }
    }
}

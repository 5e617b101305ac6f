/*
 * Shows a centered popup that logs an analytics event when it appears and when its confirm button
 * is tapped. Only the confirm button runs the caller's callback, and it runs it before dismissing.
 * The decline button, back press and outside touch close the popup without calling it.
 */
package com.brivetia.assets.download

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.DialogDownloadAdHintBinding
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.setSafeClickListener
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class DownloadAdHintDialog(
    mContext: Context,
    val callBack: () -> Unit
) : CenterPopupView(mContext) {

    /**
     * Bound lazily because popupImplView holds the inflated layout only once the popup is created,
     * so it must first be accessed in onCreate or later.
     */
    private val mBinding by lazy { DialogDownloadAdHintBinding.bind(popupImplView) }

    public override fun getImplLayoutId(): Int = LayoutIds.dialog_download_ad_hint

    public override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    public override fun onCreate() {
        super.onCreate()
        
        mBinding.btnOk.setSafeClickListener{
            Analytics.trackEvent("remove_watermark_ad_popup_click")
            callBack()
            dismiss()
        }

        mBinding.tvNoThanks.setSafeClickListener {
            dismiss()
        }
    }

    public override fun onShow() {
        super.onShow()

        Analytics.trackEvent("remove_watermark_ad_popup_view")
    }

    companion object {
        fun show(context: Context, callBack: () -> Unit) {
            val dialog = DownloadAdHintDialog(context, callBack)
            XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(dialog)
                .show()
        }
    }
}

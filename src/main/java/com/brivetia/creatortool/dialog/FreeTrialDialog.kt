/*
 * Shows a small popup attached to a given view, which closes itself five seconds after it is
 * created. show18 builds it through XPopup with no shadow, no animation and destruction on
 * dismiss. Pressing back while it is open dismisses it and also finishes the host activity.
 */
package com.brivetia.creatortool.dialog

import com.lxj.xpopup.interfaces.SimpleCallback
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.FreeTrialDialogBinding
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class FreeTrialDialog private constructor(
    val mContext: Context
) : AttachPopupView(mContext) {

    /**
     * Bound on first use, which happens in onCreate once the popup's content view exists.
     */
    private val mBinding: FreeTrialDialogBinding by lazy {
        FreeTrialDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = LayoutIds.free_trial_dialog

    override fun onCreate() {
        super.onCreate()
        // The 5000 ms timer is posted on the text view, so it runs on that view's UI thread.
        mBinding.textView.postDelayed({ dismiss() }, 5000)
    }


    companion object {

        fun show18(context: Context, view: View, cancelable: Boolean) {
            val dialog = FreeTrialDialog(context)
            XPopup.Builder(context)
                .atView(view)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        popupView?.dismiss()
                        (context as Activity).finish()
                        return super.onBackPressed(popupView)
                    }
                })
                .asCustom(dialog)
                .show()
        }
    }
}

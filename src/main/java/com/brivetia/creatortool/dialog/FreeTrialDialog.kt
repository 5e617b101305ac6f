package com.brivetia.creatortool.dialog

import OOOoou3007u3007u3007.u3007u3007
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.FreeTrialDialogBinding
import app.resources2.u3007oO

@SuppressLint("ViewConstructor")
class FreeTrialDialog private constructor(
    val mContext: Context
) : AttachPopupView(mContext) {

    /**
     * Bound lazily because popupImplView holds the inflated free_trial_dialog layout only once the
     * popup is created, so the first access must come no earlier than onCreate.
     */
    private val mBinding: FreeTrialDialogBinding by lazy {
        FreeTrialDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = LayoutIds.free_trial_dialog

    override fun onCreate() {
        super.onCreate()
        // The popup closes itself 5000 ms after creation, posted on a view inside it.
        mBinding.textView.postDelayed({ dismiss() }, 5000)
    }


    companion object {

        fun show18(context: Context, view: View, cancelable: Boolean) {
            val dialog = FreeTrialDialog(context)
            u3007oO.O8u3007oO8u300788_2(context)
                .`〇O8`(view)
                .`OO〇8`(false)
                .`〇O`(true)
                .`〇o〇0O〇0O`(true)
                .`O〇80Oo0O`(true)
                .`O〇o8ooOo〇`(true)
                .`Oo`(true)
                .`oo0〇OO〇O8`(true)
                .`〇〇`(false)
                .`〇oO00O`(PopupAnimation.NoAnimation)
                .`o〇0〇8o〇`(object : u3007u3007() {
                    // When this runs, the popup is dismissed and the host activity finished.
                    // context must be an Activity, or the cast throws ClassCastException.
                    override fun `〇Ooo`(popupView: BasePopupView?): Boolean {
                        popupView?.dismiss()
                        (context as Activity).finish()
                        return super.`〇Ooo`(popupView)
                    }
                })
                .`O8〇oO8〇88`(dialog)
                .show()
        }
    }
}

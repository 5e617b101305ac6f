/*
 * Shows a centered popup with the daily login credit drawn as digit images, and logs a page view
 * each time it appears. In onCreate the binding is created from the inflated popup view. The digit
 * images are supplied before the credit number is assigned. The confirm button only dismisses the
 * popup.
 */
package com.brivetia.navcomponent.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import com.brivetia.R
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.model.EveryDayCredit
import com.brivetia.navcomponent.databinding.DialogEverydayBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.setDelayedClickListener
import analytics.Analytics

@SuppressLint("ViewConstructor")
class EverydayPopupDialog private constructor(context: Context, private val signUpCredits: EveryDayCredit) :
    CenterPopupView(context) {
    companion object {}

    override fun getImplLayoutId(): Int = R.layout.dialog_everyday

    /**
     * Caps the width at the screen width minus 48dp on each side. For example, a 1080px screen at
     * density 3 loses 288px, leaving 792px.
     */
    override fun getMaxWidth() =
        ScreenUtils.getScreenWidth() - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 48f * 2,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()

    /**
     * Bound lazily, so popupImplView is first read in onCreate after super.onCreate() has run.
     */
    private val mBinding by lazy {
        DialogEverydayBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {

            // The ten drawables are listed in digit order, from 0 through 9.
            creditNumberView.setDigitImage(
                listOf(
                    R.drawable.new_credit_0,
                    R.drawable.new_credit_1,
                    R.drawable.new_credit_2,
                    R.drawable.new_credit_3,
                    R.drawable.new_credit_4,
                    R.drawable.new_credit_5,
                    R.drawable.new_credit_6,
                    R.drawable.new_credit_7,
                    R.drawable.new_credit_8,
                    R.drawable.new_credit_9
                )
            )
            creditNumberView.number = signUpCredits.credit


            btnConfirm.setDelayedClickListener {
                dismiss()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // Fires on every show, tagging the screen as dailylogin.
        Analytics.trackEvent("page_view") {
            put("page_name", "dailylogin")
        }
    }
}

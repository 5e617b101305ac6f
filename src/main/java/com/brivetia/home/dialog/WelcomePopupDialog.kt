/*
 * Shows a centred XPopup welcome popup in one of two styles, with a credit amount and a confirm
 * button that dismisses it. The show function sets the popup so the back key and outside touches
 * can't close it, and so it is destroyed on dismiss. onCreate fills the inflated layout for the
 * chosen style. onShow registers the root view for Sensors Data exposure tracking, using a page
 * name picked by the style. After dismissal, the callback given to show runs.
 */
package com.brivetia.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureConfig
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import com.brivetia.R
import com.brivetia.navcomponent.databinding.DialogWelcomeBinding
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup
import org.json.JSONObject

/**
 * @property style 弹窗风格
 * @property signUpCredits 欢迎赠送的积分数量(需要输入)
 */
@SuppressLint("ViewConstructor")
class WelcomePopupDialog private constructor(
    context: Context,
    private val style: PopupStyle,
    private val signUpCredits: Int,
    private val doAfterDismissCallback: () -> Unit = ::doNothing,
) : CenterPopupView(context) {

    /**
     * The binding is lazy because popupImplView exists only once the layout from getImplLayoutId
     * is inflated, so it must not be read before onCreate.
     */
    private val mBinding: DialogWelcomeBinding by lazy {
        DialogWelcomeBinding.bind(this.popupImplView)
    }

    /**
     * In the daily-task style the label is shown, the daily-task texts are used and the fireworks
     * image is hidden.
     */
    private fun initAsDialyTask() {
        mBinding.apply {
            tvLabel.visibility = View.VISIBLE
            tvLabel.text = context.getString(R.string.welcome_dialog_daily_task_label)
            tvContent.text = context.getString(R.string.welcome_dialog_daily_task_content)
            tvTitle.text = context.getString(R.string.welcome_dialog_daily_task_title)
            // 将积分在这里初始化
            creditNumberView.number = signUpCredits

            btnConfirm.text = context.getString(R.string.welcome_dialog_btn_create)
            btnConfirm.setDelayedClickListener { dismiss() }
            ivFireWorks.visibility = View.GONE
        }
    }

    /**
     * This differs from the daily-task setup only by hiding the label and using the welcome texts.
     * The credits, button text and dismiss action are the same.
     */
    private fun initAsFirstWelcome() {
        mBinding.apply {
            tvLabel.visibility = View.GONE
            tvContent.text = context.getString(R.string.welcome_dialog_welcome_content)
            tvTitle.text = context.getString(R.string.welcome_dialog_welcome_title)
            creditNumberView.number = signUpCredits

            btnConfirm.text = context.getString(R.string.welcome_dialog_btn_create)
            btnConfirm.setDelayedClickListener { dismiss() }
            ivFireWorks.visibility = View.GONE
        }
    }

    /**
     * The caller's callback runs after the library's own dismiss handling. By default it is
     * doNothing.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        doAfterDismissCallback()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_welcome
    }

    override fun onCreate() {
        super.onCreate()
        // The labelled returns make sure at most one setup runs. A style that matches neither
        // branch keeps the texts as inflated.
        kotlin.run {
            if (style == PopupStyle.FIRST_WELCOME) {
                initAsFirstWelcome()
                return@run
            }
            if (style == PopupStyle.DAILY_TASK) {
                initAsDialyTask()
                return@run
            }
        }
    }

    override fun onShow() {
        val root = mBinding.root
        val json = JSONObject()
        // FIRST_WELCOME reports "welcomegift"; every other style reports "dailylogin".
        json.put("page_name", if (style == PopupStyle.FIRST_WELCOME) "welcomegift" else "dailylogin")
        SensorsDataAPI.sharedInstance().addExposureView(
            root, SAExposureData(
                "page_view", json, SAExposureConfig(
                1f, 1.0, false
            )
            )
        )
    }

    companion object {
        fun show(
            context: Context,
            style: PopupStyle,
            points: Int,
            doAfterDismissCallback: () -> Unit = ::doNothing,
        ) {
            // The constructor is private, so show is the only way to create this popup.
            val dialog = WelcomePopupDialog(context, style, points, doAfterDismissCallback)
            // Because back presses and outside touches are turned off, the confirm button is the
            // only shown way to close the popup.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .autoOpenSoftInput(false)
                .asCustom(dialog)
                .show()
        }

        private fun doNothing() = Unit
    }
}

package com.brivetia.onboarding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.fragment.app.Fragment
import androidx.window.layout.WindowMetricsCalculator
import app.resource.LayoutResources
import app.resources.ColorResources
import app.resources.StringResources
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.PageRouter
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.onboarding.databinding.FragmentPrivacyDialogBinding
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setDelayedClickListener
import kotlin.system.exitProcess
import analytics.Analytics

/**
 * The popup is only ever built in code from a Context, so the standard XML view constructors are
 * not needed.
 */
@SuppressLint("ViewConstructor")
class PrivacyDialogFragment(
    val mContext: Context,
) : CenterPopupView(mContext) {

    companion object {
        /**
         * Back or an outside touch closes the dialog without recording consent or exiting. The
         * splash activity then stays open with nothing shown.
         */
        fun launch(context: Context) {
            val popupView = PrivacyDialogFragment(context)
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .hasShadowBg(false)
                .isDestroyOnDismiss(false)
                .isDarkTheme(false)
                .asCustom(popupView)
                .show()
        }

        fun show(fragment: Fragment) = launch(fragment.requireContext())
    }

    /**
     * Lazy because popupImplView exists only after the impl layout is inflated. Do not touch the
     * binding before onCreate.
     */
    private val mBinding: FragmentPrivacyDialogBinding by lazy {
        FragmentPrivacyDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return LayoutResources.fragment_privacy_dialog
    }

    /**
     * Caps the dialog at 70% of the current window width, e.g. a 1080 px window gives 756 px.
     */
    override fun getMaxWidth(): Int {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        return (metrics.bounds.width() * 0.7).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        Analytics.trackEvent("onboarding_modal_exposure") { put("modal_name", "pip_modal") }
        // Gradient length is estimated as text size times character count, e.g. 14 px × 10 chars =
        // 140 px. CLAMP keeps the end colour past that width.
        val w1 =
            mBinding.content.textSize * AppContextHolder.get().getString(StringResources.privacy_content2).length
        val p1 = Shader.TileMode.CLAMP
        val s1 = LinearGradient(
            0f, 0f, w1, 0f,
            intArrayOf(
                ColorUtils.getColor(ColorResources.gradient_start),
                ColorUtils.getColor(ColorResources.gradient_end),
            ),
            null,
            p1
        )

        val w2 =
            mBinding.content.textSize * AppContextHolder.get().getString(StringResources.privacy_content4).length
        val p2 = Shader.TileMode.CLAMP
        val s2 = LinearGradient(
            0f, 0f,
            w2, 0f,
            intArrayOf(
                ColorUtils.getColor(ColorResources.gradient_start),
                ColorUtils.getColor(ColorResources.gradient_end),
            ), null, p2
        )
        // Each shader and click applies to the segment appended just before it. Only content2 and
        // content4, with their leading newlines, get the gradient and a link.
        val span = SpanUtils.with(mBinding.content)
        span
            .append(AppContextHolder.get().getString(StringResources.privacy_content1))
            .append("\n${AppContextHolder.get().getString(StringResources.privacy_content2)}")
            .shader(s1)
            .click {
                CommonWebActivity.start(
                    mContext,
                    "https://www.service.example/terms?headless=false",
                )
            }
            .append(AppContextHolder.get().getString(StringResources.privacy_content3))
            .append("\n${AppContextHolder.get().getString(StringResources.privacy_content4)}")
            .shader(s2)
            .click {
                CommonWebActivity.start(
                    mContext,
                    "https://www.service.example/privacy?headless=false",
                )
            }
            .append(AppContextHolder.get().getString(StringResources.privacy_content5))
            .create()

        // Consent is recorded before navigating. The next screen follows the same welcome-shown
        // rule as the splash. The host is finished through mContext, which must be an Activity.
        mBinding.btnAccept.setDelayedClickListener {
            val context = context

            AppInitializer.initLateModules()
            if (UserSessionStore.isWelcomeV1Shown()) {
                PageRouter.openMain(context)
                (mContext as Activity).finish()
            } else {
                WelcomeGuideActivity.launch(context)
                (mContext as Activity).finish()
            }
            dismiss()
        }
        // Declining records nothing and ends the process with status 0.
        mBinding.btnNotAccept.setDelayedClickListener {
            exitProcess(0)
        }
    }
}

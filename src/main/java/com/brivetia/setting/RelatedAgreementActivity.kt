/*
 * Shows the list of legal documents under settings. Tapping a row logs a "setting_element_click"
 * event tagged with that row's element_name and opens the matching page in CommonWebActivity. The
 * payment-policy and community rows appear only when AppInitializer.isDomestic() returns true.
 */
package com.brivetia.setting

import analytics.Analytics.Companion.trackEvent
import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.setting.databinding.FragmentRelatedAgreementBinding
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.extension.setDelayedClickListener

class RelatedAgreementActivity : BaseFrameActivity<FragmentRelatedAgreementBinding>() {
    override fun initView() {
        // isVisible false makes these rows GONE, so their click listeners below stay set but
        // cannot be triggered.
        mBinding.tvSettingPaidServiceAgreement.isVisible = AppInitializer.isDomestic()
        mBinding.tvSettingCommunityAgreement.isVisible = AppInitializer.isDomestic()
    }

    override fun initListener() {
        mBinding.ivSettingBack.setDelayedClickListener { finish() }

        mBinding.tvSettingAgreement.setDelayedClickListener {
            // All four rows send the same event name and differ only in element_name, so that
            // value alone tells which document was opened.
            trackEvent("setting_element_click") { put("element_name", "agreeement_terms") }
            CommonWebActivity.start(mContext, "https://www.studio.example/terms?headless=false")
        }

        mBinding.tvSettingPrivacyPolicy.setDelayedClickListener {
            trackEvent("setting_element_click") { put("element_name", "agreeement_privacy") }
            CommonWebActivity.start(mContext, "https://www.studio.example/privacy?headless=false")
        }

        mBinding.tvSettingPaidServiceAgreement.setDelayedClickListener {
            trackEvent("setting_element_click") { put("element_name", "agreeement_payment_policy") }
            CommonWebActivity.start(mContext, "https://www.studio.example/payment-policy?headless=false")
        }

        mBinding.tvSettingCommunityAgreement.setDelayedClickListener {
            trackEvent("setting_element_click") { put("element_name", "agreeement_community") }
            CommonWebActivity.start(mContext, "https://www.studio.example/terms/community?headless=false")
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RelatedAgreementActivity::class.java))
        }
    }
}

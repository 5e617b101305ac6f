/*
 * Shows a settings screen of agreement documents. Each document row logs a setting_element_click
 * event with its own element_name, then asks the app navigator to open the matching web page. The
 * back icon returns to the previous screen. initView hides the paid-service row unless a feature
 * flag is on.
 */
package com.brivetia.setting

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.navigation.appNavigator
import com.brivetia.setting.databinding.FragmentRelatedAgreementBinding
import com.brivetia.utils.FeatureFlags
import com.brivetia.utils.extension.setOnSafeClickListener
import analytics.Analytics.Companion.trackEvent

/**
 * Keeps the Sensors Analytics SDK from recording automatic page-view events for this screen.
 */
@SensorsDataIgnoreTrackAppViewScreen
class RelatedAgreementFragment : BaseBindingFragment<FragmentRelatedAgreementBinding>() {
    override fun initListener() {
        mBinding.ivSettingBack.setOnSafeClickListener {
            // appNavigator() may return null; the safe call then turns the tap into a no-op.
            appNavigator()?.goBack()
        }
        mBinding.tvSettingAgreement.setOnSafeClickListener {
            // The event is sent before navigating, so it is recorded even when no navigator is
            // available.
            trackEvent("setting_element_click") {
                put("element_name", "agreeement_terms")
            }
            appNavigator()?.openWebPage("https://www.video-app.example/terms?headless=false")
        }
        mBinding.tvSettingPrivacyPolicy.setOnSafeClickListener {
            trackEvent("setting_element_click") {
                put("element_name", "agreeement_privacy")
            }
            appNavigator()?.openWebPage("https://www.video-app.example/privacy?headless=false")
        }
        mBinding.tvSettingPaidServiceAgreement.setOnSafeClickListener {
            trackEvent("setting_element_click") {
                put("element_name", "agreeement_payment_policy")
            }
            appNavigator()?.openWebPage("https://www.video-app.example/payment-policy?headless=false")
        }
    }

    override fun initView() {
        setScreenPadding()
        // The paid service agreement entry is only shown when the flag is set
        mBinding.tvSettingPaidServiceAgreement.visibility =
            if (FeatureFlags.isFeatureEnabled) View.VISIBLE else View.GONE
    }
}

/*
 * Builds the settings screen, where each menu row records a "setting_element_click" analytics
 * event with its own element_name and then opens a destination through the navigator. Logout takes
 * more steps: the row opens a bottom confirmation dialog, confirming calls the fragment-scoped
 * user view model's logout, and initObserver reacts to the outcome. On success it clears local
 * user, token and cache state and leaves the screen. A hidden multi-tap on the version label
 * uploads recent logs, and initView fills that label and shows or hides one section by a feature
 * flag.
 */
package com.brivetia.setting

import analytics.CacheManager
import analytics.Analytics as EventTracker
import subscription.SubscriptionHelper
import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.log.VLog
import com.brivetia.navigation.NavigationHelper
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.databinding.FragmentSettingBinding
import com.brivetia.utils.ErrorReporter
import com.brivetia.utils.FeatureFlags
import com.brivetia.utils.ResourceUtils
import com.brivetia.utils.TapCounter
import com.brivetia.utils.UserInfoManager
import com.brivetia.utils.extension.setOnClick
import com.brivetia.utils.extension.setOnClickWithDelay
import auth.TokenStore
import com.brivetia.R.color as ColorRes
import com.brivetia.R.string as StringRes
@SensorsDataFragmentTitle(title = "setting_page")
class SettingFragment : BaseBindingFragment<FragmentSettingBinding>() {

    /**
     * Scoped to this fragment, so its logout state lives only as long as the screen, while the app
     * view model is shared with the host activity.
     */
    private val mUserViewModel: UserViewmodel by viewModels()
    private val mAppViewmodel: AppViewmodel by activityViewModels()

    /**
     * 显示退出登录确认弹窗
     */
    private fun showLogoutDialog(onLogout: () -> Unit) {
        // Both buttons record their choice and dismiss the dialog, but only the confirm button
        // runs the callback.
        val dialogView = object : OnBindView<CustomDialog>(R.layout.dialog_logout) {
            override fun onBind(confirmDialog: CustomDialog?, confirmDialogView: View) {
                confirmDialogView.findViewById<View>(R.id.tvLogout).setOnClickWithDelay {
                    EventTracker.trackEvent("setting_element_click") {
                        this.put("element_name", "logout")
                    }
                    // The callback runs before dismissal, so the logout request is already sent
                    // when the dialog closes.
                    onLogout.invoke()
                    confirmDialog?.dismiss()
                }
                confirmDialogView.findViewById<View>(R.id.tvCancel).setOnClickWithDelay {
                    EventTracker.trackEvent("setting_element_click") {
                        this.put("element_name", "cancel")
                    }
                    confirmDialog?.dismiss()
                }
            }
        }

        // Anchors the dialog to the bottom and dims the page behind it with a mask color resource.
        CustomDialog.show(dialogView).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ResourceUtils.getColor(ColorRes.trans40Black))
    }

    override fun initObserver() {
        // Judging by their bodies, the three callbacks handle the request starting, succeeding and
        // failing, and the loading dialog opened in the first is closed in each of the others.
        mUserViewModel.logoutLiveData.observe(viewLifecycleOwner, {
            LoadingDialog.show()
        }, {
            // Local session data is cleared before the loading dialog closes and before the screen
            // goes back, so the previous screen finds no signed-in user.
            UserInfoManager.clear()
            mAppViewmodel.logout()
            TokenStore.setToken(null)
            CacheManager.clearCache()
            LoadingDialog.dismiss()
            NavigationHelper.getNavigator(this)?.navigateBack()
        }, {
            // On failure no local data is cleared, so the user stays signed in and can retry.
            ErrorReporter.report(it.error)
            LoadingDialog.dismiss()
        })
    }

    override fun initListener() {
        mBinding.ivSettingBack.setOnClickWithDelay {
            NavigationHelper.getNavigator(this)?.navigateBack()
        }

        mBinding.tvSettingAccountSetting.setOnClickWithDelay {
            EventTracker.trackEvent("setting_element_click") {
                this.put("element_name", "account_settings")
            }
            NavigationHelper.getNavigator(this)?.openAccountSettings()
        }

        mBinding.tvSettingSubscriptionPackage.setOnClickWithDelay {
            EventTracker.trackEvent("setting_element_click") {
                this.put("element_name", "my_subscription")
            }
            // Refreshes the subscription before its page opens, so the page can show current data.
            SubscriptionHelper.getInstance().refreshSubscription()
            NavigationHelper.getNavigator(this)?.openSubscription()
        }

        mBinding.tvSettingMyCredit.setOnClickWithDelay {
            EventTracker.trackEvent("setting_element_click") {
                this.put("element_name", "my_credits")
            }
            NavigationHelper.getNavigator(this)?.openMyCredits()
        }

        mBinding.tvSettingHelpCenter.setOnClickWithDelay {
            EventTracker.trackEvent("setting_element_click") {
                this.put("element_name", "help_center")
            }
            NavigationHelper.getNavigator(this)?.openHelpCenter()
        }

        mBinding.tvSettingCreatorCommunity.setOnClickWithDelay {
            EventTracker.trackEvent("setting_element_click") {
                this.put("element_name", "creator_community")
            }
            NavigationHelper.getNavigator(this)?.openWebPage(
                "https://creator-community.example/docx/community"
            )
        }

        mBinding.tvSettingRelatedAgreement.setOnClickWithDelay {
            EventTracker.trackEvent("setting_element_click") {
                this.put("element_name", "agreement")
            }
            NavigationHelper.getNavigator(this)?.openAgreement()
        }

        mBinding.tvSettingLogout.setOnClickWithDelay {
            EventTracker.trackEvent("setting_element_click") {
                this.put("element_name", "delete_account")
            }
            // Only sends the logout request once the user confirms in the dialog.
            showLogoutDialog { mUserViewModel.logout() }
        }

        // 在 3 秒内连续点击版本号 4 次后上传最近的日志
        mBinding.tvSettingAppVersion.setOnClick {
            TapCounter.onMultiTap(3000L, 4) {
                // Uses the signed-in user's id as the log prefix and falls back to "errLog" when
                // no user is stored.
                val prefix = UserInfoManager.getUser()?.id ?: "errLog"
                VLog.uploadLogRecent(prefix, 1800L)
            }
        }
    }

    /**
     * Suppresses the lint warning about building display text by concatenation, since "V" is
     * joined to the version name.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        setScreenPadding()
        // For a version name such as 1.2.0, the argument becomes "V1.2.0" and fills the
        // placeholder in the version string resource.
        mBinding.tvSettingAppVersion.text = getString(
            StringRes.setting_software_version,
            "V" + AppInfo.getVersionName()
        )
        // GONE removes the Unidiffuser row from layout, so no blank gap remains when the flag is
        // off.
        mBinding.llSettingUnidiffuser.visibility =
            if (FeatureFlags.isUnidiffuserEnabled()) View.VISIBLE else View.GONE
    }
}

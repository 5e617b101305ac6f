/*
 * Shows the account settings screen, with back, edit-profile and deregister actions. Tapping
 * deregister opens a bottom-aligned confirm dialog, and confirming calls mUserViewModel.delete().
 * The result comes back through deleteLiveData, observed in initObserver: loading shows a dialog,
 * and success clears stored user info, calls logout on the activity-scoped view model and
 * navigates to login. initView fills the associated-account label with the phone number or email,
 * depending on the login type.
 */
package com.brivetia.setting

import analytics.Analytics.Companion.trackEvent
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.navigation.getNavigator
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.databinding.FragmentAccountSettingsBinding
import com.brivetia.utils.LoginTypeUtil
import com.brivetia.utils.ColorUtil
import com.brivetia.utils.extension.setDebounceClick
import com.brivetia.utils.UserInfoManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import android.view.View
import com.brivetia.R.color as AppColors
/**
 * 账户设置
 */
@SensorsDataFragmentTitle(title = "account_setting_page")
class AccountSettingsFragment : BaseBindingFragment<FragmentAccountSettingsBinding>() {
    /**
     * Scoped to the host activity, so this is the same instance other fragments of that activity
     * receive, unlike mUserViewModel below.
     */
    private val appViewmodel: AppViewmodel by activityViewModels()
    /**
     * Scoped to this fragment; its deleteLiveData is the only channel through which the delete
     * result reaches the screen.
     */
    private val mUserViewModel: UserViewmodel by viewModels()

    override fun initListener() {
        mBinding.ivSettingBack.setDebounceClick {
            getNavigator()?.goBack()
        }
        mBinding.tvEditPersonalData.setDebounceClick {
            trackEvent("account_setting_element_click") { put("element_name","edit_profile") }
            getNavigator()?.toEditProfile()
        }
        mBinding.tvDeregisterAccount.setDebounceClick {
            trackEvent("account_setting_element_click") { put("element_name","deregister_account") }
            deregisterAccount()
        }
    }

    /**
     * 注销账号
     */
    private fun deregisterAccount() {
        CustomDialog.show(
            object : OnBindView<CustomDialog?>(R.layout.dialog_cancel_account) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    // 取消
                    v.findViewById<View>(R.id.ivSettingClose).setDebounceClick {
                        dialog?.dismiss()
                    }
                    // 确认
                    v.findViewById<View>(R.id.settingCancelAccountConfirm).setDebounceClick {
                        trackEvent("account_setting_element_click") { put("element_name","confirm_deregister_account") }
                        // The dialog closes right after the request starts; success or failure is
                        // handled only by the deleteLiveData observer.
                        mUserViewModel.delete()
                        dialog?.dismiss()
                    }
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ColorUtil.getColor(AppColors.trans80Black))
    }

    override fun initObserver() {
        // Bound to viewLifecycleOwner, so callbacks stop once the fragment's view is destroyed.
        mUserViewModel.deleteLiveData.observe(viewLifecycleOwner, onLoading = {
            LoadingDialog.show()
        }, onSuccess = {
            // 退出登录
            UserInfoManager.clear()
            appViewmodel.logout()
            LoadingDialog.dismiss()
            getNavigator()?.toLogin()
        }, onError = {
            LoadingDialog.dismiss()
        })
    }

    override fun initView() {
        setScreenPadding()
        // If getUserInfo() returns null, the label receives null and shows empty text.
        mBinding.tvAssociateAccountMark.text=if (LoginTypeUtil.isPhoneLogin()) UserInfoManager.getUserInfo()?.phone else  UserInfoManager.getUserInfo()?.email
    }
}

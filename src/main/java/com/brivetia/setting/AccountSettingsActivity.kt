/*
 * Shows the user's linked account and lets them edit their profile or deregister. Deregistering
 * goes from a click, to a bottom confirm dialog, to a delete request on the view model. The result
 * comes back through deleteLiveData, which initObserver handles by logging out, clearing stored
 * template records and going back to the first tab. Every click sends the same analytics event,
 * told apart by element_name.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.PageRouter
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.roomdb.repository.TemplateDownloadRepository
import com.brivetia.setting.databinding.FragmentAccountSettingsBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setDelayedClickListener
import analytics.Analytics.Companion.trackEvent

class AccountSettingsActivity : BaseFrameActivity<FragmentAccountSettingsBinding>() {

    /**
     * The view model belongs to this activity, so the observer and the dialog use the same
     * instance.
     */
    private val mUserViewModel by viewModels<UserViewmodel>()

    override fun initView() {
        // Domestic builds show the phone number and other builds show the email. If there is no
        // user info, the text is set to null.
        mBinding.tvAssociateAccountMark.text = if (AppInitializer.isDomestic()) {
            UserSession.getUserInfo()?.phone
        } else {
            UserSession.getUserInfo()?.email
        }
    }

    override fun initListener() {
        mBinding.ivSettingBack.setDelayedClickListener {
            finish()
        }

        mBinding.tvEditPersonalData.setDelayedClickListener {
            trackEvent("account_setting_element_click") {
                put("element_name", "edit_profile")
            }
            PersonalProfileActivity.start(mContext)
        }

        mBinding.tvDeregisterAccount.setDelayedClickListener {
            trackEvent("account_setting_element_click") {
                put("element_name", "deregister_account")
            }
            deregisterAccount()
        }
    }

    /**
     * The loading indicator is hidden on both success and error.
     */
    override fun initObserver() {
        mUserViewModel.deleteLiveData.observe(this,
            onLoading = {
                LoadingUtils.show()
            },
            onSuccess = {
                UserSession.logout()
                TemplateDownloadRepository.getInstance(AppInfoHelper.application).deleteAllRecordsAsync()
                FlowEventBus.post("logout_success", true)
                LoadingUtils.dismiss()
                PageRouter.selectTab(0)
            },
            onError = {
                LoadingUtils.dismiss()
            }
        )
    }

    /**
     * Confirming starts the delete and closes the dialog right away. The result is handled only in
     * initObserver.
     */
    private fun deregisterAccount() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_cancel_account) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val cancel = v.findViewById<View>(R.id.ivSettingClose)
                cancel.setDelayedClickListener {
                    dialog?.dismiss()
                }
                val confirm = v.findViewById<View>(R.id.settingCancelAccountConfirm)
                confirm.setDelayedClickListener {
                    trackEvent("account_setting_element_click") {
                        put("element_name", "confirm_deregister_account")
                    }
                    mUserViewModel.delete()
                    dialog?.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ColorUtils.getColor(com.brivetia.R.color.trans80Black))
    }


    companion object {
        /**
         * Starts this screen with no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, AccountSettingsActivity::class.java))
        }
    }
}

/*
 * Runs the settings screen. initView sets the version label and the rows that only show in some
 * cases. initListener wires each row to an analytics event and then to a screen, dialog or local
 * action. initObserver reacts to the logout request. Logout starts at the confirm button of the
 * bottom dialog, calls mUserViewModel.logout(), and ends in logoutLiveData's success handler. That
 * handler clears the session, template download records, and the remote-config and analytics user
 * ids, then posts "logout_success" and closes the screen. Youth mode and log upload run locally
 * through UserSessionStore and VLog.
 */
package com.brivetia.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.event.tracking.AnalyticsHub
import app.update.RemoteConfigManager
import app.update.ReviewGate
import app.resources.StringResources
import app.router.RnRouterHelper
import subscription.SubscriptionLauncher
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.InputPsdPopupDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.log.VLog
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.rn.ViduReactActivity
import com.brivetia.roomdb.repository.TemplateDownloadRepository
import com.brivetia.setting.databinding.FragmentSettingBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.MultiTapDetector
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import analytics.Analytics
import analytics.Analytics.Companion.trackEvent

/**
 * mBinding and mContext are used here but not declared, so they come from BaseFrameActivity.
 */
class SettingActivity : BaseFrameActivity<FragmentSettingBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    // 用户相关vm
    private val mUserViewModel: UserViewmodel by viewModels()

    /**
     * Each row sends "setting_element_click" with its own element_name before it starts
     * navigating, so the event goes out first.
     */
    override fun initListener() {
        mBinding.ivSettingBack.setDelayedClickListener {
            finish()
        }

        mBinding.tvSettingAccountSetting.setDelayedClickListener {
            trackEvent("setting_element_click"){
                put("element_name","account_settings")
            }
            // 跳转到账号设置界面
            AccountSettingsActivity.launch(mContext)
        }

        mBinding.tvSettingSubscriptionPackage.setDelayedClickListener {
            trackEvent("setting_element_click"){
                put("element_name","my_subscription")
            }
            AnalyticsHub.productsTracks.onSubscriptionClicked()
            // 跳转到订阅界面
            SubscriptionLauncher.launch(mContext)
        }

        mBinding.tvSettingSubscriptionPackage.setDelayedClickListener {
            trackEvent("setting_element_click"){
                put("element_name","my_subscription")
            }
            // 跳转到订阅界面
            AnalyticsHub.productsTracks.onSubscriptionClicked()
            SubscriptionLauncher.launch(mContext)
        }

        mBinding.tvSettingMyCredit.setDelayedClickListener {
            trackEvent("setting_element_click") { put("element_name", "my_credits") }
            // 跳转到 credits 详情界面
            RnRouterHelper.openCreditsDetail(mContext)
        }

        mBinding.tvSettingHelpCenter.setDelayedClickListener {
            trackEvent("setting_element_click") { put("element_name", "help_center") }
            // 跳转到帮助中心界面
            val intent = Intent(this, ViduReactActivity::class.java)
            intent.putExtra("initialRoute", "/help-center")
            startActivity(intent)
        }

        mBinding.tvSettingCreatorCommunity.setDelayedClickListener {
            trackEvent("setting_element_click"){
                put("element_name","creator_community")
            }
            // 跳转到创作者交流社区
            CommonWebActivity.start(mContext,"https://community.example/docx/creator-community")
        }

        // oppoYouthMode is the only place in this class that sets this row to VISIBLE.
        mBinding.tvSettingYouthMode.setDelayedClickListener {
            // 跳转到青少年模式
            InputPsdPopupDialog.show(mContext){ password ->
                // A first password turns youth mode on; the same password again turns it off, any
                // other leaves it on. Both events are posted before finish() closes this screen.
                if (!UserSessionStore.hasYouthModePassword()) UserSessionStore.setYouthModePassword(password)
                else if (password == UserSessionStore.getYouthModePassword()) UserSessionStore.setYouthModePassword(null)
                else return@show
                // Both events are posted whether youth mode was just turned on or off, so
                // listeners get the same tab index 1 in both cases.
                FlowEventBus.post("tab_switch", 1)
                FlowEventBus.post("youth_start", true)
                finish()
            }
        }

        mBinding.tvSettingRelatedAgreement.setDelayedClickListener {
            trackEvent("setting_element_click"){
                put("element_name","agreement")
            }
            // 跳转到相关协议界面
            RelatedAgreementActivity.start(mContext)
        }

        // This row logs "delete_account", and the dialog's confirm button logs its own "logout"
        // event afterwards.
        mBinding.tvSettingLogout.setDelayedClickListener {
            trackEvent("setting_element_click"){
                put("element_name","delete_account")
            }
            // 注销账号-显示底部弹层
            showLogoutDialog{
                // 弹层点击注销时调用
                mUserViewModel.logout()
            }
        }

        // Uses setClickListener rather than setDelayedClickListener like the other rows, so each
        // tap goes straight to MultiTapDetector.
        mBinding.tvSettingAppVersion.setClickListener {
            // 多次点击版本号后上传最近的日志
            MultiTapDetector.onMultiTap(3000, 4) {
                // If no user is stored, the logs are uploaded under "errLog". The window passed is
                // 30 * 60 = 1800.
                val userId = UserSessionStore.getUserInfo()?.id ?: "errLog"
                VLog.uploadLogRecent(userId, 30 * 60L)
            }
        }
    }

    /**
     * Three handlers are passed: the first shows loading, the second runs the logout cleanup, and
     * the third gets an object with msg and shows it.
     */
    override fun initObserver() {
        mUserViewModel.logoutLiveData.observe(this, {
            LoadingUtils.showLoading()
        }, {
            // 退出登录
            UserSessionStore.logout()
            // Uses the application context, so the async delete is not tied to this activity.
            TemplateDownloadRepository.getInstance(AppInfoHelper.getApplication()).deleteAllRecordsAsync()
            FlowEventBus.post("logout_success",true)
            RemoteConfigManager.setUserId(null)
            // 重置 Analytics 实例
            Analytics.clearUserId()
            // 关闭加载框
            LoadingUtils.hideLoading()
            // Runs after the loading dialog is hidden, so no loading overlay is left once the
            // screen closes.
            finish()
        }, {
            // On failure the screen stays open, so the user can try logout again.
            ToastUtils.show(it.msg)
            LoadingUtils.hideLoading()
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // A version name such as 1.2.3 becomes "V1.2.3" and is placed into the
        // setting_software_version string.
        mBinding.tvSettingAppVersion.text = getString(StringResources.setting_software_version,"V"+SettingConfig.INSTANCE.getVersionName())
        // This row shows only when AppInitializer.isDomestic() is true and is removed from layout
        // otherwise.
        mBinding.llSettingUnidiffuser.visibility = if(AppInitializer.isDomestic())View.VISIBLE else View.GONE
        oppoYouthMode()
    }

    /**
     * All three checks must pass: brand exactly equal to "OPPO" (case-sensitive), domestic, and
     * under review. If any fails, the visibility of both views is not touched. The state label is
     * read once in initView, but toggling youth mode calls finish() anyway.
     */
    private fun oppoYouthMode(){
        if (DeviceIdHelper.getBrand() == "OPPO"
            && AppInitializer.isDomestic()
            && ReviewGate.isUnderReview()){
            mBinding.tvSettingYouthMode.visibility = View.VISIBLE
            mBinding.tvYouthModeState.visibility = View.VISIBLE
            if (UserSessionStore.hasYouthModePassword())
                mBinding.tvYouthModeState.text = "已开启"
            else mBinding.tvYouthModeState.text = "未开启"
        }
    }

    /**
     * 注销登录
     */
    private fun showLogoutDialog(callback: () -> Unit){
        // Bottom-aligned dialog over a 40% black mask. Only tvLogout runs callback, while tvCancel
        // just dismisses.
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.dialog_logout) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                v.run {
                    findViewById<View>(R.id.tvLogout).setDelayedClickListener {
                        trackEvent("setting_element_click"){
                            put("element_name","logout")
                        }
                        // The callback runs before dismiss, so logout() starts while the dialog is
                        // still showing. dismiss is skipped if dialog is null.
                        callback.invoke()
                        dialog?.dismiss()
                    }
                    findViewById<View>(R.id.tvCancel).setDelayedClickListener {
                        trackEvent("setting_element_click"){
                            put("element_name","cancel")
                        }
                        dialog?.dismiss()
                    }
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ColorUtils.getColor(com.brivetia.R.color.trans40Black))
    }
}

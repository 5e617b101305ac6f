/*
 * Shows a centered XPopup dialog with an image and an action button, filled from either the
 * marketing or the upgrade entry of a PopupInfoBean. Callers go through createPopup, which returns
 * null while the shared isShowing flag is set and otherwise returns an unshown popup with a dimmed
 * backdrop. onCreate binds the chosen entry and wires both buttons, onShow records the display
 * time in UserSessionStore, and onDismiss or onDetachedFromWindow clear the flag so a later
 * createPopup call can succeed.
 */
package com.brivetia.navcomponent.dialog

import android.annotation.SuppressLint
import android.content.Context
import app.callback.VoidCallback
import com.brivetia.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.log.VLog
import com.brivetia.model.PopupInfoBean
import com.brivetia.navcomponent.databinding.DialogMarketingPopupBinding
import com.brivetia.utils.AppMarketUtils
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class MarketingPopupDialog private constructor(
    val mContext: Context,
    val popupType: String,//类型: marketing（营销），其他显示升级弹窗
    val localPopupInfo: PopupInfoBean? = null,
    val onDismissCallback: VoidCallback<Unit>? = null,
) : CenterPopupView(mContext) {

    /**
     * Lazy so the binding is made on first use in onCreate, after the popup has put its layout
     * into popupImplView.
     */
    private val mBinding: DialogMarketingPopupBinding by lazy {
        DialogMarketingPopupBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_marketing_popup
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        VLog.d(TAG, "onCreate")
        val item = if (popupType == "marketing") {
            localPopupInfo?.marketingPopup
        } else {
            localPopupInfo?.upgradePopup
        }
        mBinding.joinTv.text = (item?.buttonText)
        mBinding.coverImage.loadWithOptions(item?.imageUri)
        // Only the first link whose platform is "android" is used; with none, the action button
        // only dismisses.
        val links = item?.links?.find { it.platform == "android" }
        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }
        mBinding.slExperience.setDelayedClickListener {
            // A missing or empty URI skips navigation; type "app_store" opens the app market, and
            // any other type opens the URI in CommonWebActivity.
            links?.uri?.takeIf { it.isNotEmpty() }?.apply {
                if (links.type == "app_store") {
                    AppMarketUtils.jumpToAppMarket(context, this)
                } else {
                    CommonWebActivity.start(context, this)
                }
            }
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VLog.d(TAG, "onDestroy")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VLog.d(TAG, "onDetachedFromWindow===${isShowing}")
        // Also cleared here, so the guard is released even if the view leaves the window without
        // passing through onDismiss.
        isShowing = false
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissCallback?.invoke()
        isShowing = false
    }

    override fun onShow() {
        super.onShow()
        VLog.d(TAG, "onShow")
        if (popupType == "marketing") {
            UserSessionStore.recordMarketingDialogTime()
        } else {
            UserSessionStore.recordUpgradeDialogTime()
        }
    }

    companion object {

        private const val TAG = "MarketingPopupDialog"

        /**
         * One flag shared by every instance, so only one of these dialogs is handed out at a time.
         */
        @Volatile
        private var isShowing = false

        fun createPopup(
            context: Context,
            popupType: String,
            bean: PopupInfoBean?,
            onDismissCallback: VoidCallback<Unit>?,
        ): BasePopupView? {
            VLog.d(TAG, "isShowing===$isShowing")
            if (isShowing) return null
            // Set before the popup is shown, so a second call made before onShow already gets
            // null.
            isShowing = true
            return XPopup.Builder(context).isDestroyOnDismiss(true).hasShadowBg(true)
                .dismissOnTouchOutside(true).dismissOnBackPressed(true).shadowBgColor(ColorUtils.parseColor("#99000000")).asCustom(
                    MarketingPopupDialog(
                        context, popupType, bean, onDismissCallback
                    )
                )
        }
    }
}

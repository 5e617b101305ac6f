/*
 * A pop-up card shows an optional preview image, title and subtitle, and closes itself.
 * TemplateAlertLauncher.show wraps a Config in the popup with no dimmed background and drag
 * enabled, and the popup is destroyed on dismiss. onCreate fills the views, wires the card click
 * and schedules an auto-hide, in that order. Every close path that goes through dismiss() shares
 * one onHideCalled flag, so onHide fires at most once.
 */
package com.brivetia.templatetool.dialog

import android.content.Context
import android.net.Uri
import app.callback.VoidCallback
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.PositionPopupView
import com.brivetia.log.VLog
import com.brivetia.templatetool.LayoutIds
import com.brivetia.templatetool.databinding.DialogTemplateAlertBinding
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.setSafeClickListener
import com.lxj.xpopup.XPopup

/**
 * 模板警告弹窗
 * @param context 上下文
 * @param config 警告配置
 */
class TemplateAlertPopupDialog private constructor(
    context: Context,
    private val config: Config
) : PositionPopupView(context) {

    companion object TemplateAlertLauncher {
        /**
         * 显示模板警告弹窗
         * @param context 上下文
         * @param config 警告配置
         */
        fun show(
            context: Context,
            config: Config
        ) {
            // Config is the only state the popup reads. A new instance is built for each show.
            val dialog = TemplateAlertPopupDialog(context, config)
            XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .enableDrag(true)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }

    /**
     * The binding is bound to popupImplView, which exists once onCreate runs.
     */
    private val mBinding: DialogTemplateAlertBinding by lazy {
        DialogTemplateAlertBinding.bind(popupImplView)
    }

    /**
     * Starts false and only ever becomes true, inside dismiss.
     */
    private var onHideCalled = false

    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_template_alert
    }

    override fun onCreate() {
        super.onCreate()

        setupViews()
        setupClickListeners()
        setupAutoHide()
    }

    /**
     * The card spans the full screen width.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * 设置视图内容
     */
    private fun setupViews() {
        // Load preview image if provided
        config.previewImage?.let { imageUri ->
            Glide.with(context)
                .load(imageUri)
                .into(mBinding.progressImage)
        }

        // Set custom title if provided
        config.customTitle?.let { customTitle ->
            mBinding.progressTitle.text = customTitle
        }

        // Set custom subtitle if provided
        config.customSubtitle?.let { customSubtitle ->
            mBinding.progressSubtitle.text = customSubtitle
        }
    }

    /**
     * 设置自动隐藏
     */
    private fun setupAutoHide() {
        // A delay of zero or less disables auto-hide. With the default 3000L, the card closes 3
        // seconds after onCreate.
        if (config.autoHideDelayMs > 0) {
            postDelayed({
                // If the popup was already closed, for example by a card tap, the timer does
                // nothing.
                if (isShow) {
                    VLog.d(
                        "TemplateAlertPopupDialog",
                        "Auto hiding dialog after ${config.autoHideDelayMs}ms"
                    )
                    dismiss()
                }
            }, config.autoHideDelayMs)
        }
    }

    /**
     * 设置点击监听器
     */
    private fun setupClickListeners() {
        // Click on card runs the card callback and dismisses
        mBinding.root.setSafeClickListener {
            // The whole card is the click target.
            VLog.d("TemplateAlertPopupDialog", "Progress card clicked, dismissing dialog")
            // onCardClick runs before dismiss, so it always precedes onHide.
            config.onCardClick?.invoke()
            dismiss()
        }
    }

    /**
     * 隐藏弹窗时调用
     */
    override fun dismiss() {
        VLog.d("TemplateAlertPopupDialog", "Dialog dismissed")
        // Repeated dismiss calls, such as a timer firing after a tap, do not fire onHide again.
        if (!onHideCalled) {
            onHideCalled = true
            config.onHide?.invoke()
        }
        // The parent dismiss still runs on every call. Only the onHide callback is limited to one
        // call.
        super.dismiss()
    }

    /**
     * 模板警告弹窗配置
     * @param previewImage 预览图片
     * @param customTitle 自定义标题
     * @param customSubtitle 自定义副标题
     * @param autoHideDelayMs 自动隐藏延迟
     * @param onCardClick 点击卡片回调
     * @param onHide 隐藏回调
     */
    data class Config(
        val previewImage: Uri? = null,
        val customTitle: String? = null,
        val customSubtitle: String? = null,
        val autoHideDelayMs: Long = 3000L,
        val onCardClick: VoidCallback<Unit>? = null,
        val onHide: VoidCallback<Unit>? = null
    )
}

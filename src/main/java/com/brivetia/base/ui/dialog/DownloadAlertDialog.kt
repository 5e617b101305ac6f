/*
 * Picks a download dialog from the user's subscription plan, then passes URLs to a caller-supplied
 * download function along with a flag that is true only for the watermark-free set. Free plans get
 * DownloadFreeDialog, which either downloads the watermarked URLs or opens the product page. Other
 * plans get DownloadVipDialog, whose choice goes to showDownloadConfirm. That method downloads
 * directly or opens DownloadAlertDialogMultiple. showDownloadAlert adapts one URL pair and a
 * single-URL callback onto the list-based alertDownloadDialog.
 */
package com.brivetia.base.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.databinding.DialogDownloadAlertBinding
import com.brivetia.log.VLog
import com.brivetia.model.PlanType
import com.brivetia.model.UserInfo
import com.brivetia.utils.PlanManager
import com.brivetia.utils.ScreenSize
import com.brivetia.utils.UserManager
import com.brivetia.utils.extension.setDelayedClickListener as setOnSafeClickListener
import com.brivetia.base.ui.R
import analytics.Analytics
import com.lxj.xpopup.XPopup as PopupBuilder

/**
 * 下载警告对话框
 */
@SuppressLint("ViewConstructor")
class DownloadAlertDialog private constructor(
    context: Context,
    private val userInfo: UserInfo,
    private val downloadFun: (url: String, isComplete: Boolean) -> Unit,
    private val downloadUrl: String, // 带水印的URL
    private val noMarkDownloadUrl: String, // 无水印的URL
    private val navigateToProduct: (() -> Unit)? = null // 可选的导航回调，默认为null
) : CenterPopupView(context) {

    /**
     * Created on first access inside onCreate, after super.onCreate(), so it binds the view
     * inflated from getImplLayoutId rather than running during construction.
     */
    private val mBinding by lazy {
        DialogDownloadAlertBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download_alert
    }

    /**
     * Limits the popup to the shared dialog width from ScreenSize, whatever the screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenSize.dialogMaxWidth()
    }

    override fun onCreate() {
        super.onCreate()

        // 设置按钮点击事件
        mBinding.btnConfirm.setOnSafeClickListener {
            // 下载无水印版本
            UserManager.trackDownloadClick()
            // isComplete is true here because this button always hands over the watermark-free
            // URL.
            downloadFun.invoke(noMarkDownloadUrl, true)
            // Runs only after downloadFun returns, so an exception thrown by the callback leaves
            // the dialog on screen.
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Dialog 已显示
    }

    /**
     * These factory functions are the entry points, and each shows a dialog immediately on the
     * given context.
     */
    companion object {
        /**
         * Alert download dialog for a single pair of URLs
         * @param context Activity context
         * @param userInfo Current user, whose subscription plan selects the dialog
         * @param downloadFun Download function that accepts a single URL
         * @param downloadUrl URL with watermark
         * @param noMarkDownloadUrl URL without watermark
         * @param navigateToProduct Optional navigation to the product page
         */
        fun showDownloadAlert(
            context: Context,
            userInfo: UserInfo,
            downloadFun: (url: String, isComplete: Boolean) -> Unit,
            downloadUrl: String,
            noMarkDownloadUrl: String,// 无水印的URL
            navigateToProduct: (() -> Unit)? = null
        ) {
            // Wraps the single-URL callback: each list has exactly one element, so firstOrNull
            // yields that element, and the listOf("") result only satisfies the Any return type.
            // For example, a paid user who removes the watermark while download-limited causes
            // downloadFun(noMarkDownloadUrl, true), while a free user choosing the marked download
            // causes downloadFun(downloadUrl, false). The fallback picks by flag only if a list is
            // empty.
            alertDownloadDialog(
                context = context,
                planType = userInfo.subsPlan ?: PlanType.FREE,
                downloadFun = { urls, isComplete ->
                    val url = urls.firstOrNull() ?: if (isComplete) noMarkDownloadUrl else downloadUrl
                    downloadFun(url, isComplete)
                    listOf("")
                },
                downloadUrls = listOf(downloadUrl),
                noMarkDownloadUrls = listOf(noMarkDownloadUrl),
                navigateToProduct = navigateToProduct
            )
        }

        /**
         * Alert download dialog for different subscription plans
         * @param context Activity context
         * @param planType Current subscription plan type
         * @param downloadFun Download function that accepts multiple URLs
         * @param downloadUrls List of URLs with watermark
         * @param noMarkDownloadUrls List of URLs without watermark
         */
        fun alertDownloadDialog(
            context: Context,
            planType: PlanType,
            downloadFun: (urls: List<String>, isComplete: Boolean) -> Any,
            downloadUrls: List<String>,
            noMarkDownloadUrls: List<String>,
            navigateToProduct: (() -> Unit)? = null
        ) {
            // A null subsPlan has already been mapped to FREE by showDownloadAlert, so every plan
            // other than FREE takes the paid branch.
            when (planType) {
                // In this branch the watermark-free option never downloads anything; it only leads
                // to the product page.
                PlanType.FREE -> {
                    // Free plan: show download free dialog
                    DownloadFreeDialog(
                        context = context,
                        downloadWithMark = {
                            downloadWithoutWatermark(downloadFun, downloadUrls)
                        },
                        downloadWithoutMark = {
                            navigateToProductPage(navigateToProduct)
                        }
                    ).show()
                }
                else -> {
                    // Paid plans: show download vip dialog
                    DownloadVipDialog(context, false) { removeWatermark ->
                        showDownloadConfirm(
                            context,
                            downloadFun,
                            downloadUrls,
                            noMarkDownloadUrls,
                            navigateToProduct,
                            removeWatermark
                        )
                    }.show()
                }
            }
        }

        /**
         * removeWatermark comes from the choice in DownloadVipDialog, and the other arguments are
         * forwarded unchanged from alertDownloadDialog.
         */
        private fun showDownloadConfirm(
            context: Context,
            downloadFun: (urls: List<String>, isComplete: Boolean) -> Any,
            downloadUrls: List<String>,
            noMarkDownloadUrls: List<String>,
            navigateToProduct: (() -> Unit)? = null,
            removeWatermark: Boolean
        ) {
            // Logged before any download starts, recording 1 for removing the watermark and 0 for
            // keeping it.
            Analytics.trackEvent("download_confirm") {
                put("is_remove_watermark", if (removeWatermark) 1 else 0)
            }
            if (removeWatermark) {
                // If either check holds, the selection dialog is skipped and every watermark-free
                // URL is passed at once with isComplete true.
                if (UserManager.isDownloadLimited() || !PlanManager.isMultiDownloadEnabled()) {
                    // 直接下载无水印版本
                    downloadFun(noMarkDownloadUrls, true)
                } else {
                    // 多图下载,需选择
                    val dialog = DownloadAlertDialogMultiple(
                        mContext = context,
                        downloadFun = downloadFun,
                        downloadUrls = downloadUrls,
                        noMarkDownloadUrls = noMarkDownloadUrls,
                        navigateToProduct = navigateToProduct
                    )
                    // The multi-download dialog is shown through the popup builder so a tap
                    // outside dismisses it without downloading, over a shadowed background.
                    PopupBuilder.Builder(context)
                        .dismissOnTouchOutside(true)
                        .hasShadowBg(true)
                        .asCustom(dialog)
                        .show()
                }
            } else {
                // Download with watermark - 下载带水印版本（带水印）
                downloadFun(downloadUrls, false)
            }
        }

        /**
         * Download version with watermark
         */
        private fun downloadWithoutWatermark(
            downloadFun: (urls: List<String>, isComplete: Boolean) -> Any,
            downloadUrls: List<String>
        ) {
            // Passes isComplete false, so the caller receives the watermarked URLs even though the
            // method name says otherwise.
            downloadFun(downloadUrls, false)
        }

        /**
         * Navigate to product page for subscription
         */
        private fun navigateToProductPage(navigateToProduct: (() -> Unit)? = null) {
            // Tracked before the null check, so the exposure is counted even when no navigation
            // callback was supplied.
            Analytics.trackEvent("vip_price_modal_exposure") {
                put("from_page", "download_tooltip")
            }
            
            if (navigateToProduct != null) {
                navigateToProduct()
            } else {
                // Without a callback, nothing is shown and only a debug line is written.
                VLog.d("DownloadAlertDialog", "Navigate to product page - no navigation provided")
            }
        }
    }
}

/*
 * Routes a download of generated assets by plan and region. Paid users pick watermarked or
 * no-watermark URLs. Free users on domestic builds download the watermarked URLs at once, and free
 * users elsewhere get a dialog offering either that download or an ad path. The ad path runs in
 * this order: login, user info refresh, mission quota check, ad token request, hint dialog,
 * rewarded ad, then a completion report whose returned no-watermark URL is downloaded. Each step
 * rereads UserSessionStore instead of keeping state, and all network calls run on the caller's
 * lifecycle scope except the final report.
 */
package com.brivetia.assets.download

import ads.RewardedAdManager
import ads.BinderProxyBase
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.brivetia.base.ui.dialog.DownloadFreeDialog
import com.brivetia.base.ui.dialog.DownloadVipDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog
import com.brivetia.model.UserInfo
import com.brivetia.model.assets.AdEventRequest
import com.brivetia.model.assets.MissionQuotaResp
import com.brivetia.model.assets.MissionsAdEventResp
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.AssetsRepository
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.DownloadUtil
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import router.LoginRouter
import android.text.TextUtils
import analytics.Analytics

object DownloadDialogUtils {

    /**
     * Entry point for a download tap. premiumUser is passed only to the paid-plan dialog, and
     * noMarkDownloadUrls are used only on that paid path. taskId and creationId feed the analytics
     * events and the ad flow.
     */
    fun show(
        context: Context,
        lifecycleOwner: LifecycleCoroutineScope,
        ids: List<String>,
        downloadUrls: List<String>,
        noMarkDownloadUrls: List<String>,
        premiumUser: Boolean,
        taskId: String?,
        creationId: String?
    ) {
        // The plan is read at call time, so a plan change shows up on the next tap without
        // rebuilding anything here.
        if (UserSessionStore.hasPaidPlan()) {
            // 会员用户：弹出水印/去水印选择对话框
            DownloadVipDialog(context, premiumUser) { isNoWatermark ->
                showDownloadConfirm(
                    context, noMarkDownloadUrls, downloadUrls, taskId, creationId, isNoWatermark
                )
            }.show()
        } else {
            // 非会员用户：国内站直接下载，国外站显示 DownloadFreeDialog
            if (AppInitializer.isDomestic()) {
                // Free domestic users get the watermarked list with no dialog and no analytics
                // event.
                DownloadUtil.downloadAll(downloadUrls)
            } else {
                // The first callback downloads the watermarked files, and the second starts the
                // ad-for-reward flow.
                DownloadFreeDialog(context, {
                    downloadFromContext(context, downloadUrls)
                }, {
                    showVipPriceModal(context, lifecycleOwner, creationId)
                }).show()
            }
        }
    }

    /** 登录后刷新用户信息，再检查做任务限额。 */
    private fun showVipPriceModal(
        context: Context,
        lifecycleOwner: LifecycleCoroutineScope,
        creationId: String?
    ) {
        // 上报 vip_price_modal_exposure
        Analytics.trackEvent("vip_price_modal_exposure") {
            put("from_page", "download_tooltip")
        }
        // This runs before the paid-plan and context checks, so the ad manager is attached even
        // when the method returns early on the next lines.
        RewardedAdManager.getInstance().attach(context)
        if (context is AppCompatActivity) {
            // A paid user stops here, after the exposure event has already been sent.
            if (UserSessionStore.hasPaidPlan()) return
            LoginRouter.requireLogin(context) {
                // The coroutine is tied to the passed lifecycle scope, so the refresh and the
                // quota check it starts are dropped if that scope is cancelled.
                lifecycleOwner.launch {
                    try {
                        UserRepository.getUserInfo()
                            .collectWithBlock<UserInfo> {
                                // The cast holds because context was smart-cast to
                                // AppCompatActivity at the check above. The quota check runs only
                                // from the success block of the user info response.
                                verifyMissionQuota(context as Activity, lifecycleOwner, creationId = creationId)
                            }
                    } catch (e: Exception) {
                        // Only exceptions thrown while collecting are logged. A failed response
                        // that does not throw ends the flow silently.
                        VLog.e("DownloadDialogUtils", "refresh userInfo failed: $e")
                    }
                }
            }
        } else {
            // 非 AppCompatActivity
            LoginRouter.openLogin(context)
        }
    }

    private fun showDownloadConfirm(
        context: Context,
        noWatermarkUrls: List<String>,
        watermarkUrls: List<String>,
        taskId: String?,
        creationId: String?,
        isNoWatermark: Boolean
    ) {
        // 上报下载确认类型选择事件
        Analytics.trackEvent("download_confirm") {
            put("is_remove_watermark", if (isNoWatermark) 1 else 0)
        }

        // Only the no-watermark choice sends the interaction event. The watermarked choice
        // downloads without it.
        if (isNoWatermark) {
            // 国内站：判断用户是否第一次点击下载
            if (AppInitializer.isDomestic()) {
                if (!UserSessionStore.isDownloadWatermarkHintShown()) {
                    // Tracking and download run only from the hint dialog's callback. On a first
                    // download they wait until the user acts on that dialog.
                    DownloadFirstHintDialog.show(context) {
                        trackInteraction(taskId, creationId)
                        DownloadUtil.downloadAll(noWatermarkUrls)
                    }
                } else {
                    trackInteraction(taskId, creationId)
                    DownloadUtil.downloadAll(noWatermarkUrls)
                }
            } else {
                // 国外站：直接下载 + track interaction
                trackInteraction(taskId, creationId)
                DownloadUtil.downloadAll(noWatermarkUrls)
            }
        } else {
            DownloadUtil.downloadAll(watermarkUrls)
        }
    }

    /**
     * 检查做任务限额，满足条件时请求广告令牌。
     */
    private fun verifyMissionQuota(activity: Activity, lifecycleOwner: LifecycleCoroutineScope, creationId: String? = null, taskId: String = "watch_ad_watermark") {
        // The plan is checked again because the user info refresh before this call may have
        // changed it.
        if(UserSessionStore.hasPaidPlan()) return
        // A finishing or destroyed activity cannot host the dialogs that come later, so the
        // network call is skipped.
        if (activity.isFinishing || activity.isDestroyed) {
            VLog.w("DownloadDialogUtils", "Context 已销毁，取消任务限额检查")
            return
        }

        lifecycleOwner.launch {
            runCatching {
                // The default taskId "watch_ad_watermark" is also passed on as the mission type
                // for the token request and the completion report.
                AssetsRepository.assetsMissionsQuota(taskId)
                    .onResponseFailure { e ->
                        VLog.e("DownloadDialogUtils", "获取任务限额失败: code=${e.code}, msg=${e.msg}")
                    }
                    .collectWithBlock<MissionQuotaResp> { response ->
                        if (response.eligible) {
                            // Null and empty ids both become null. For example, null and "" are
                            // rejected, while "c1" passes through as "c1".
                            val effectiveCreationId = creationId?.takeIf { !TextUtils.isEmpty(it) }
                            if (effectiveCreationId != null) {
                                requestAdToken(activity, lifecycleOwner, effectiveCreationId, taskId)
                            } else {
                                VLog.w("DownloadDialogUtils", "creationId 为空，无法获取广告令牌")
                            }
                        } else {
                            // When the quota is used up, the user gets only this log line and no
                            // feedback on screen.
                            VLog.i("DownloadDialogUtils", "超出做任务限额: usedToday=${response.usedToday}, dailyCap=${response.dailyCap}")
                        }
                    }
            }.onFailure { e ->
                VLog.e("DownloadDialogUtils", "检查任务限额时发生异常", e)
            }
        }
    }

    /**
     * 请求广告令牌
     */
    private fun requestAdToken(activity: Activity, lifecycleOwner: LifecycleCoroutineScope, creationId: String, taskId: String) {
        lifecycleOwner.launch {
            // runCatching inside coroutineScope turns failures of the request or collection into a
            // log line instead of cancelling the lifecycle scope.
            coroutineScope {
                runCatching {
                    // createForAdToken builds the token request from the same taskId and
                    // creationId that the final report will reuse.
                    val request = AdEventRequest.createForAdToken(taskId, creationId)
                    AssetsRepository.missionsAdEvent(request)
                        .onResponseFailure { e ->
                            VLog.e("DownloadDialogUtils", "获取广告令牌失败: code=${e.code}, msg=${e.msg}")
                        }
                        .collectWithBlock<MissionsAdEventResp> { response ->
                            if (!TextUtils.isEmpty(response.adToken)) {
                                VLog.d("DownloadDialogUtils", "response.adToken 获取成功")
                                // 让用户跳转去获取广告
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    VLog.d("DownloadDialogUtils", "展示广告任务弹窗")
                                    showAdHintDialog(activity, response.adToken, creationId, taskId)
                                }
                            } else {
                                VLog.w("DownloadDialogUtils", "服务端返回的广告令牌为空")
                            }
                        }
                }.onFailure { e ->
                    VLog.e("DownloadDialogUtils", "请求广告令牌时发生异常", e)
                }
            }
        }
    }

    /**
     * 展示广告任务弹窗
     */
    private fun showAdHintDialog(activity: Activity, adToken: String, creationId: String, taskId: String) {
        // The rewarded ad starts only from the confirm callback of the hint dialog.
        DownloadAdHintDialog.show(activity) {
            showRewardedAd(activity, adToken, creationId, taskId)
        }
    }
    /**
     * 展示激励视频广告
     */
    private fun showRewardedAd(activity: Activity, adToken: String, creationId: String, taskId: String) {
        // 加载广告的遮罩显示
        LoadingUtils.show()

        // 上报广告开始播放事件（rewarded_ad_play_start）
        Analytics.trackEvent("rewarded_ad_play_start") {
            put("from_page", "remove_watermark")
        }

        // 调用广告SDK
        with(RewardedAdManager.getInstance()) {
            // The loading overlay shown above is hidden only in onAdLoaded or onAdLoadFailed.
            // onAdClosed leaves it untouched. The four lambdas map the SDK's reward, close, load
            // and error callbacks onto the handlers below.
            showAd(activity, adToken,
                { amount, type ->
                    onAdRewardEarned(activity, adToken, creationId, taskId, amount, type)
                },
                {
                    onAdClosed()
                },
                {
                    onAdLoaded()
                },
                { errorMsg ->
                    onAdLoadFailed(errorMsg)
                }
            )
        }
    }

    // 广告相关回调
    private fun onAdLoaded(){
        // Hiding the overlay here lets the ad take the screen once it has loaded.
        LoadingUtils.hide()
        VLog.d("DownloadDialogUtils", "广告加载成功，开始展示")
    }
    private fun onAdClosed(){
        VLog.d("DownloadDialogUtils", "广告已关闭")
    }
    /**
     * Earning the reward is the only trigger for the completion report. That report uses the
     * default event "completed" and the same token, creation id and task id.
     */
    private fun onAdRewardEarned(activity: Activity, adToken: String, creationId: String, taskId: String, amount: Int, type: String) {
        // 上报广告看完事件（rewarded_ad_play_finish_click）
        Analytics.trackEvent("rewarded_ad_play_finish_click") {
            put("from_page", "remove_watermark")
        }
        VLog.d("DownloadDialogUtils", "广告看完，用户获得奖励: amount=$amount, type=$type")
        // 上报广告看完事件
        reportAdEvent(activity, adToken, creationId, taskId)
    }
    private fun onAdLoadFailed(errorMsg: String){
        // 上报广告准备异常提示（ad_prepare_toast_view）
        Analytics.trackEvent("ad_prepare_toast_view") {
            put("from_page", "remove_watermark")
        }
        // The failure event is sent before the overlay is hidden, and the user is offered no
        // retry.
        LoadingUtils.hide()
        VLog.e("DownloadDialogUtils", "广告加载失败: $errorMsg")
    }

    /**
     * 上报广告事件
     * @param activity 当前 Activity
     * @param adToken 广告令牌
     * @param creationId 创作ID
     * @param taskId 任务ID
     * @param event 事件类型，默认为 "completed"
     */
    fun reportAdEvent(
        activity: Activity,
        adToken: String,
        creationId: String,
        taskId: String,
        event: String = "completed"
    ) {
        // 检查 Context 是否有效
        if (activity.isFinishing || activity.isDestroyed) {
            // Skipping here means a reward earned after the activity closed is never reported, so
            // no no-watermark file is downloaded.
            VLog.w("DownloadDialogUtils", "Context 已销毁，跳过广告事件上报: event=$event")
            return
        }

        // 构建请求参数
        val request = AdEventRequest(
            missionType = taskId,
            event = event,
            adToken = adToken,
            creationId = creationId
        )

        // 在协程中上报
        CoroutineScope(Dispatchers.IO).launch {
            // The scope is created fresh on Dispatchers.IO and is not tied to any lifecycle. Once
            // launched, the report and its download go on even if the activity is destroyed.
            runCatching {
                AssetsRepository.missionsAdEvent(request)
                    .onResponseFailure { e ->
                        VLog.d("DownloadDialogUtils", "获取无水印URL失败 ${e.message}")
                    }
                    .collectWithBlock<MissionsAdEventResp> { response ->
                        VLog.d("DownloadDialogUtils", "广告事件上报成功: event=$event, remainingToday=${response.remainingToday}, rewardCredits=${response.rewardCredits}")
                        // 检查是否有无水印URL
                        if (!TextUtils.isEmpty(response.noWatermarkUrl)) {
                            VLog.d("DownloadDialogUtils", "服务端返回无水印URL: ${response.noWatermarkUrl}")
                            // The single URL from the response is wrapped in a list to reuse the
                            // batch download call.
                            DownloadUtil.downloadAll(listOf(response.noWatermarkUrl))
                        }
                    }
            }.onFailure { e ->
                VLog.e("DownloadDialogUtils", "上报广告事件时发生异常: event=$event", e)
            }
        }
    }

    /** 如果是 AppCompatActivity，先交给 BinderProxyBase 处理，再下载。 */
    private fun downloadFromContext(context: Context, urls: List<String>) {
        (context as? AppCompatActivity)?.let {
            // ensure runs only for an AppCompatActivity. Any other context goes straight to the
            // download.
            BinderProxyBase.instance.ensure(it)
        }
        DownloadUtil.downloadAll(urls)
    }

    /**
     * Null task or creation ids are sent as empty strings, so the event always carries both keys.
     */
    private inline fun trackInteraction(
        taskId: String?,
        creationId: String?
    ) {
        Analytics.trackEvent("interaction") {
            put("interaction_type", "download_no_watermark")
            put("task_id", taskId ?: "")
            put("creation_id", creationId ?: "")
        }
    }
}

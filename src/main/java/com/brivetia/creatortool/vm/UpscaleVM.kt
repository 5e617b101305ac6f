/*
 * Loads upscale pricing for the upscale list dialog and turns the chosen tier into a task.
 * UpscaleVM fetches the cost configs once, keeps only those whose task input type is upscale and
 * exposes them through a StateLiveData. createCostInfo maps a config to a list item, and
 * isResolutionLower compares tiers through resolutionLevel. upscaleFunction, an extension on
 * UpscaleListDialog, runs the creation call behind a loading indicator; when credits run out, it
 * tracks the event by task type and offers an upgrade dialog.
 */
package com.brivetia.creatortool.vm

import response.isSuccess
import response.data
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.log.VLog
import com.brivetia.model.CostConfig
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import com.brivetia.analytics.tracks.ProductsTracks
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.UpscaleListDialog
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.bean.showToast
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskType
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import com.brivetia.utils.extension.withContextMain
import app.creator.UpscaleCostItem
import subscription.SubscriptionLauncher
import app.event.tracking.AnalyticsHub
import java.util.Locale

/**
 * Upscale ViewModel
 * 1. 拉取所有计费配置
 * 2. 筛选 task_input.type == "upscale" 的配置
 * 3. 通过 [costConfigLiveData] 暴露给 UI 使用
 */
class UpscaleVM : ViewModel() {

    private val _costConfigLiveData = StateLiveData<List<CostConfig>>()
    val costConfigLiveData: StateLiveData<List<CostConfig>> = _costConfigLiveData

    // 是否已成功拉取过，避免重复请求
    private var costConfigLoaded = false

    /**
     * 拉取计费配置并筛选 upscale 类型
     */
    fun getCostConfig() {
        // A request is skipped only after a successful load that left a value; since the flag is
        // set only on success, a failed fetch can be retried by calling again.
        if (costConfigLoaded && _costConfigLiveData.getValue() != null) {
            VLog.d(TAG, "getCostConfig: already loaded, skip request")
            return
        }
        viewModelScope.launch {
            _costConfigLiveData.postLoading()
            try {
                val response = RetrofitClient.accountService.getCostConfigs()
                // A response with no data posts an error; a null config list becomes an empty
                // success list, not an error.
                response.data?.let { configs ->
                    val remasterConfigs = configs.configs?.filter {
                        it.taskInput?.type == "upscale"
                    } ?: emptyList()
                    _costConfigLiveData.postSuccess(remasterConfigs)
                    costConfigLoaded = true
                } ?: _costConfigLiveData.postError()
            } catch (e: Exception) {
                // Any thrown exception is logged and reported as an error, and the loaded flag
                // stays false.
                VLog.e(TAG, "getCostConfig: failed to get data: ${e.message}")
                _costConfigLiveData.postError()
            }
        }
    }

    companion object {
        const val TAG = "UpscaleVM_TAG"
    }
}

/**
 * HD / Upscale 创建任务（列表选档后）。
 */
internal fun UpscaleListDialog.upscaleFunction(
    settings: TaskSettings?,
    taskId: String,
    taskType: TaskType,
    creationId: String,
    source: String,
    onCreated: (Task) -> Unit
) {
    viewLifecycleOwnerIO {
        // The loading indicator is shown in the main context before the request is made.
        withContextMain(this@upscaleFunction) { LoadingUtils.show() }
        try {
            vm
                .hd(settings, creationId, source)
                .also { task ->
                    LoadingUtils.dismissThen {
                        onCreated(task)
                    }
                }
        } catch (e: ViduException) {
            LoadingUtils.dismissThen {
                when (e.code) {
                    // When credits run out, the event is tracked under the page that matches the
                    // task type; both image-to-video types share one page, and other types are not
                    // tracked. An out-of-credits dialog is then shown.
                    ViduExceptionCode.NOT_ENOUGH_CREDIT -> {
                        when (taskType) {
                            TaskType.TEXT2VIDEO -> {
                                AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_UPSCALE, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                            }
                            TaskType.HEADTAILIMG2VIDEO,TaskType.IMG2VIDEO -> {
                                AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_UPSCALE, ProductsTracks.ReferPage.P_IMAGE2VIDEO)
                            }
                            TaskType.CHARACTER2VIDEO -> {
                                AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_UPSCALE, ProductsTracks.ReferPage.P_CHARCTER2VIDEO)
                            }
                            else -> {}
                        }

                        CommonDialog.CommonDialogBuilder().apply {
                            title = (ContextCompat.getString(requireContext(), StringIds.c_out_of_credits))
                            message = (
                                if (PlanType.FREE == UserSessionStore.userInfo?.subsPlan) {
                                    ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_content_free)
                                } else {
                                    ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_content_vip)
                                }
                            )
                            leftText = (ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_btn_got_it))
                            rightText = (ContextCompat.getString(requireContext(), StringIds.c_out_of_credits_btn_upgrade))
                            // The upgrade button tracks the click and opens the subscription flow
                            // from the hosting activity.
                            withRightAction {
                                AnalyticsHub.productsTracks.trackUpgradeClick()
                                SubscriptionLauncher.launch(requireActivity())
                            }
                            withLeftAction {
                                // The got-it click is tracked only for free-plan users.
                                if (PlanType.FREE == UserSessionStore.userInfo?.subsPlan) {
                                    AnalyticsHub.productsTracks.trackGotItClick()
                                }
                            }
                        }.show()
                    }
                    else -> {
                        // Any other ViduException code is shown as a toast.
                        e.showToast()
                    }
                }
            }
        } catch (e: Exception) {
            // Other exceptions are logged and the indicator is dismissed, with nothing shown to
            // the user.
            VLog.e("UpscaleVM_TAG", "hd e: $e")
            LoadingUtils.dismiss()
        }
    }
}

/**
 * 按分辨率判断：[cur] 是否为比 [new] 更低的分辨率档（720/768 < 1080 < 2k < 4k）；任一无法识别时返回 true。
 */
internal fun isResolutionLower(cur: String?, new: String?) = mapOf(
    "720" to 1,
    "768" to 1,
    "1080" to 2,
    "2k" to 3,
    "4k" to 4
).let { sortMap ->
    val curLevel = resolutionLevel(sortMap, cur ?: "")
    // Unrecognised or null values map to level 0. Example: cur "1280x720" gives 1 and new "4K"
    // gives 4, so the result is true; cur "720" and new "768" both give 1, so it is false; an
    // unknown value on either side returns true.
    val newLevel = resolutionLevel(sortMap, new ?: "")
    if (curLevel != 0 && newLevel != 0) {
        curLevel < newLevel
    } else {
        true
    }
}

/**
 * 将 [CostConfig] 映射为列表项（非免费）。
 */
internal fun CostConfig.createCostInfo(): UpscaleCostItem = UpscaleCostItem(
    resolution = this.taskInput?.settings?.resolution ?: "",
    cost = this.costCredits,
)

/**
 * 按分辨率字符串中包含的档位返回 [sortMap] 中的等级，无法识别时返回 0。
 */
fun resolutionLevel(sortMap: Map<String, Int>, resolution: String): Int {
    // Lowercasing with Locale.ROOT lets "2K" and "4K" match the lowercase keys.
    val lowerResolution = resolution.lowercase(Locale.ROOT)
    // The first matching substring wins, in this order, so "1280x720" is level 1 and a string that
    // contains both 1080 and 768 is level 2; a key absent from sortMap yields 0.
    return when {
        lowerResolution.contains("720") -> sortMap["720"] ?: 0
        lowerResolution.contains("1080") -> sortMap["1080"] ?: 0
        lowerResolution.contains("2k") -> sortMap["2k"] ?: 0
        lowerResolution.contains("4k") -> sortMap["4k"] ?: 0
        lowerResolution.contains("768") -> sortMap["768"] ?: 0
        else -> 0
    }
}

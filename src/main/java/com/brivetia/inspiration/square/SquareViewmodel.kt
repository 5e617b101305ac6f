/*
 * Loads the square screen's feed and activity content and routes taps on spotlight items.
 * getFeedList calls the user service directly and posts loading, success or error states to
 * feedListLiveData. getSquareContent collects a repository flow, emits spotlight lists into
 * hotActivityData and wraps trending elements for shareElementsFeedLiveData. Preset-prompt and
 * themed-event taps first verify the item on the server behind a loading dialog, then navigate or
 * show the invalid toast. User-guide taps pick an android link and open either the app market or a
 * web page.
 */
package com.brivetia.inspiration.square

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.log.VLog
import com.brivetia.model.InspRefListItemResponse
import com.brivetia.model.PromptType
import com.brivetia.model.SpotLight
import com.brivetia.model.subject.FeedListBean
import com.brivetia.model.toRefListItem
import com.brivetia.network.RetrofitClient
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.SubjectsRepository
import com.brivetia.utils.AppMarketUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.router.RnRouterHelper
import app.update.ReviewGate.isUnderReview
import com.brivetia.R
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.model.TaskType

class SquareViewmodel : BaseFrameViewModel() {

    // elements
    val shareElementsFeedLiveData: StateLiveData<InspRefListItemResponse> by lazy {
        // Created on first access and given only success states, each built from the trending
        // elements in getSquareContent.
        StateLiveData<InspRefListItemResponse>()
    }

    //feed_list
    val feedListLiveData: StateLiveData<FeedListBean> by lazy {
        // Receives a loading state first on each getFeedList call, then one success or error;
        // error code -1 marks a null body or a thrown exception.
        StateLiveData<FeedListBean>()
    }

    companion object {
        private const val TAG = "SquareViewmodel_TAG"
    }
    /**
     * Returns true only for a successful response with a body. It stays false if the flow delivers
     * nothing, and any throwable also gives false, so callers just show the invalid toast (unless
     * the check was cancelled).
     */
    private suspend fun checkPresetPromptValid(promptId: String) : Boolean {
        return try {
            var result = false
            SubjectsRepository.instance.getPresetPromptInfo(promptId).collectWithBlock { response ->
                result = response.isSuccessful && response.body != null
                VLog.d(TAG, "预置提示词验证结果: $result")
            }
            result
        } catch (e: Throwable) {
            VLog.e(TAG, "获取预置提示词信息异常", e)
            false
        }
    }
    
    /**
     * Same shape as checkPresetPromptValid, but a successful response also needs a body whose
     * isOnline() is true, so an offline event counts as invalid.
     */
    private suspend fun checkThemedEventValid(themedEventId: String) : Boolean {
        return try {
            var result = false
            SubjectsRepository.instance.getThemedEventInfo(themedEventId).collectWithBlock { response ->
                val themedEvent = response.body
                result = response.isSuccessful && themedEvent != null && themedEvent.isOnline()
                VLog.d(TAG, "话题活动验证结果: $result")
            }
            result
        } catch (e: Throwable) {
            VLog.e(TAG, "获取话题活动信息异常", e)
            false
        }
    }
    
    /**
     * With replay = 1, a collector that subscribes after getSquareContent still gets the latest
     * spotlight list; the extra buffer of 3 lets emits go ahead without waiting on slow collectors
     * until that space is full.
     */
    val hotActivityData = MutableSharedFlow<List<SpotLight>>(replay = 1, extraBufferCapacity = 3)

    /**
     * Runs in the coroutine started by launch; the loading state is posted before the request so
     * observers see it first.
     */
    fun getFeedList() = launch {
        try {
            feedListLiveData.postLoading()
            
            // 构建请求参数
            val tab = "square"
            val pageSize = 50
            // The review flag is read again on every call, so each request carries the current
            // value.
            val isReviewing = isUnderReview()
            
            val response = RetrofitClient.userService.getFeedList(
                tab,
                pageSize,
                isReviewing
            )
            
            // Retrofit counts only 2xx codes as successful; such a response can still have no
            // body, which the inner check handles.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    feedListLiveData.postSuccess(body)
                } else {
                    VLog.e(TAG, "Response body is null when getting feed list")
                    feedListLiveData.postError(-1, "Response body is null")
                }
            } else {
                VLog.e(TAG, "Error response when getting feed list: ${response.code()}, ${response.message()}")
                // Non-2xx responses pass the HTTP code and message through unchanged to observers.
                feedListLiveData.postError(response.code(), response.message())
            }
        } catch (e: Exception) {
            VLog.e(TAG, "获取feed list异常", e)
            feedListLiveData.postError(-1, e.message ?: "未知错误")
        }
    }


    // 获取活动广场信息
    fun getSquareContent() {
        // Shown before launching so the dialog appears at once; every outcome below is meant to
        // dismiss it.
        LoadingUtils.show()
        viewModelScope.launch {
            try {
                SubjectsRepository.instance.getSquareContent()
                    .onResponseFailure {
                        VLog.e(TAG, "获取活动广场信息失败")
                        LoadingUtils.dismiss()
                    }.collectWithBlock {
                        LoadingUtils.dismiss()
                        VLog.i(TAG, "获取活动广场信息成功")
                        // emit runs in its own viewModelScope coroutine, so the collect block does
                        // not wait on it.
                        it.body?.spotLights?.let { spotLightItems ->
                            viewModelScope.launch {
                                hotActivityData.emit(spotLightItems)
                            }
                        }
                        
                        // Each trending element is mapped through toRefListItem, and the group's
                        // source stays on the wrapped response.
                        it.body?.trendingElements?.let { recommendedElement ->
                            val refListItemList = recommendedElement.elements.map { element ->
                                element.toRefListItem()
                            }
                            val element = InspRefListItemResponse(
                                refListItemList,
                                source = recommendedElement.source
                            )
                            shareElementsFeedLiveData.postSuccess(element)
                        }
                    }
            } catch (e: Throwable) {
                // Covers a flow that throws instead of reporting a failed response, so the dialog
                // is not left on screen.
                LoadingUtils.dismiss()
                VLog.e(TAG, "获取活动广场信息失败")
            }
        }
    }
    
    // 处理预置提示词类型的跳转逻辑
    fun handlePresetPromptType(context: Context, spotLight: SpotLight) {
        // A missing preset prompt or blank id does nothing at all: no dialog, no check, no toast.
        spotLight.presetPrompt?.let { presetPrompt ->
            presetPrompt.id.takeIf { it.isNotBlank() }?.let { presetPromptId ->
                LoadingUtils.show()
                viewModelScope.launch {
                    val isValid = checkPresetPromptValid(presetPromptId)
                    // Dismiss before navigating or toasting, so the dialog never outlives the
                    // check; a check cut short by leaving the screen goes no further.
                    LoadingUtils.dismiss()
                    ensureActive()
                    if (isValid) {
                        VLog.i(TAG, "跳转热门提示词有效")
                        try {
                            // Launch errors are only logged; the user sees no toast for them.
                            CreatorAgentActivity.start(
                                context, TaskType.AUTO2VIDEO,
                                subjectData = presetPrompt.elements,
                                prompts = listOf(com.brivetia.model.Prompt(PromptType.TEXT, presetPrompt.content)),
                                source = ""
                            )
                        } catch (e: Throwable) {
                            VLog.e(TAG, "跳转热门提示词创作失败", e)
                        }
                    } else {
                        // Also shown when the check threw, because checkPresetPromptValid turns
                        // any throwable into false.
                        ToastUtils.helper.show(context.getString(R.string.subject_act_invalid))
                    }
                }
            }
        }
    }
    
    // 处理话题活动类型的跳转逻辑
    fun handleThemedEventType(context: Context, spotLight: SpotLight) {
        // Gated like the preset path; a null or blank id ends it silently.
        spotLight.themedEvent?.let { themedEvent ->
            themedEvent.id?.takeIf { it.isNotBlank() }?.let { themedEventId ->
                LoadingUtils.show()
                viewModelScope.launch {
                    val isValid = checkThemedEventValid(themedEventId)
                    LoadingUtils.dismiss()
                    // Stops here if the scope was cancelled during the check, so a closed screen
                    // neither opens the topic nor toasts.
                    ensureActive()
                    if (isValid) {
                        VLog.i(TAG, "跳转话题活动有效")
                        try {
                            RnRouterHelper.openTopic(
                                context,
                                themedEvent.id,
                                "plaza_tab_page"
                            )
                        } catch (e: Throwable) {
                            VLog.e(TAG, "跳转话题活动创作失败", e)
                        }
                    } else {
                        // Shown for failed requests, missing bodies and offline events alike.
                        ToastUtils.helper.show(context.getString(R.string.subject_act_invalid))
                    }
                }
            }
        }
    }
    
    // 处理外链跳转的逻辑
    fun handleUserGuideEventType(context: Context, spotLight: SpotLight) {
        // Returns without feedback when the spotlight has no user guide.
        val userGuide = spotLight.userGuide ?: return
        // 找到Android平台的链接并做相应跳转
        userGuide.links?.firstOrNull { it.platform == "android" }?.let {
            it.uri?.takeIf {  uri -> uri.isNotEmpty()}?.let { uri ->
                if (it.type == "app_store") {
                    AppMarketUtils.jumpToAppMarket(context, uri)
                } else {
                    CommonWebActivity.start(context, uri)
                }
            }
        }
    }
}

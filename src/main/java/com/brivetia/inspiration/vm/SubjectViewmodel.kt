/*
 * Loads a paged feed of shared elements and a list of spotlight activities, and checks spotlight
 * targets before opening them. getShareElementsFeed calls the user service directly and posts
 * loading, success or error states to shareElementsFeedLiveData. On a first page it also builds
 * topic and category tags for shareElementsRefTagsLiveData. getSquareContent pushes spotlight
 * lists into hotActivityData, which replays the latest list to new collectors. Both handle methods
 * show a loading dialog, check the target through SubjectsRepository, dismiss the dialog, then
 * navigate or show a toast.
 */
package com.brivetia.inspiration.vm

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.InspRefListItemResponse
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.RefTags
import com.brivetia.model.SpotLight
import com.brivetia.model.toMineRefListItem
import com.brivetia.model.toRefListItem
import com.brivetia.network.RetrofitClient
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.SubjectsRepository
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.resources.StringResources
import app.router.RnRouterHelper
import android.text.TextUtils
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.model.TaskType
import app.update.ReviewGate

/**
 * No method returns data to its caller; results arrive only through the two StateLiveData holders
 * and the shared flow, so screens must observe these.
 */
class SubjectViewmodel : BaseFrameViewModel() {
    companion object {
        private const val TAG = "SubjectViewmodel_TAG"
    }

    /**
     * 分享元素信息列表数据源
     */
    val shareElementsFeedLiveData: StateLiveData<InspRefListItemResponse> by lazy {
        StateLiveData()
    }

    /**
     * Only written when the first page of the feed loads, so requests for later pages leave the
     * tags from the first page in place.
     */
    val shareElementsRefTagsLiveData: StateLiveData<List<RefTags>> by lazy {
        StateLiveData()
    }

    /**
     * 热点活动数据流
     */
    val hotActivityData = MutableSharedFlow<List<SpotLight>>(replay = 1, extraBufferCapacity = 3)

    /**
     * 验证预置提示词信息是否有效
     * @param id 预置提示词ID
     * @return true表示有效，false表示无效
     */
    private suspend fun checkPresetPromptValid(id: String): Boolean {
        // isValid starts false, so the result stays false if the block never runs; if it runs more
        // than once, the last response decides.
        return try {
            var isValid = false
            SubjectsRepository.instance.getPresetPromptInfo(id).collectWithBlock { response ->
                isValid = response.isSuccess && response.data != null
                VLog.d(TAG, "预置提示词验证结果: $isValid")
            }
            isValid
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Every other Throwable is caught and turned into false; only cancellation reaches
            // callers.
            VLog.e(TAG, "获取预置提示词信息异常", e)
            false
        }
    }

    /**
     * 验证话题活动信息是否有效
     * @param id 活动ID
     * @return true表示有效，false表示无效（活动已下线）
     */
    private suspend fun checkThemedEventValid(id: String): Boolean {
        return try {
            var isValid = false
            SubjectsRepository.instance.getThemedEventInfo(id).collectWithBlock { response ->
                val themedEvent = response.data
                // All three conditions must hold, so an event that loads successfully but reports
                // isOnline() false still counts as invalid.
                isValid = response.isSuccess && themedEvent != null && themedEvent.isOnline()
                VLog.d(TAG, "话题活动验证结果: $isValid")
            }
            isValid
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            VLog.e(TAG, "获取话题活动信息异常", e)
            false
        }
    }

    /**
     * 获取推荐主体列表
     * @param pageToken 分页令牌
     * @param category 分类过滤
     * @param topic 主题过滤
     * @param pageSize 每页数量
     * @param detail 是否需要详细信息
     * @param showAll 是否显示所有内容
     */
    fun getShareElementsFeed(
        pageToken: String? = null,
        category: String? = null,
        topic: String? = null,
        pageSize: Int = 10,
        detail: Boolean = false,
        showAll: Boolean = false,
    ) = launch {
        try {
            shareElementsFeedLiveData.postLoading()
            VLog.d(TAG, "开始请求推荐主体列表, pageToken: $pageToken, category: $category, topic: $topic, pageSize: $pageSize")
            // The service is called directly rather than through SubjectsRepository, and the raw
            // Retrofit response is read so that the HTTP code and message can reach postError.
            val response = RetrofitClient.getUserService().getPopularShareElements(
                pageToken,
                category,
                topic,
                pageSize,
                detail,
                showAll,
                ReviewGate.isUnderReview(),
            )
            if (response.isSuccessful) {
                val subjects = response.body()
                if (subjects != null) {
                    VLog.d(TAG, "获取推荐主体成功，数量: ${subjects.elements.size}, nextPageToken: ${subjects.nextPageToken}")
                    val nextPageToken = subjects.nextPageToken
                    val categories = subjects.categories
                    val topics = subjects.topics
                    val topCards = subjects.topCards

                    // Detail mode maps detailElements with toRefListItem, otherwise elements with
                    // toMineRefListItem; either way the result goes into mineItems.
                    val list = if (detail) {
                        subjects.detailElements.map { it.toRefListItem() }
                    } else {
                        subjects.elements.map { it.toMineRefListItem() }
                    }
                    shareElementsFeedLiveData.postSuccess(
                        InspRefListItemResponse(
                            mineItems = list,
                            token = nextPageToken,
                            categories = categories,
                            topics = topics,
                            topCards = topCards,
                        ),
                    )

                    // A null or empty token marks the first page. For example, pageToken "abc"
                    // posts the feed but skips rebuilding tags.
                    if (pageToken.isNullOrEmpty()) {
                        val refTags = arrayListOf<RefTags>()
                        // Topics are added before categories. A missing code becomes an empty
                        // string, and a missing display name falls back to the code; topic code
                        // "x" with no display name gives RefTags("x", "x", TOPIC).
                        refTags.addAll(subjects.topics.map { topic ->
                            RefTags(
                                topic.code ?: "",
                                topic.displayName ?: topic.code ?: "",
                                EnumRefTagType.TOPIC,
                            )
                        })
                        refTags.addAll(subjects.categories.map { category ->
                            RefTags(
                                category.code ?: "",
                                category.displayName ?: category.code ?: "",
                                EnumRefTagType.CATEGORY,
                            )
                        })
                        shareElementsRefTagsLiveData.postSuccess(refTags)
                    }
                } else {
                    VLog.e(TAG, "Response body is null when getting share elements feed")
                    // -1 stands in as the error code when there is no HTTP failure code to report;
                    // the catch below uses it too.
                    shareElementsFeedLiveData.postError(-1, "Response body is null")
                }
            } else {
                VLog.e(TAG, "Error response when getting share elements feed: ${response.code()}, ${response.message()}")
                shareElementsFeedLiveData.postError(response.code(), response.message())
            }
        } catch (e: Exception) {
            // Any thrown Exception becomes an error state with code -1 and the exception message,
            // or fallback text when the message is null.
            VLog.e(TAG, "获取推荐主体异常", e)
            shareElementsFeedLiveData.postError(-1, e.message ?: "未知错误")
        }
    }

    /**
     * 获取活动广场内容
     */
    fun getSquareContent() {
        viewModelScope.launch {
            try {
                // The failure handler only logs, so hotActivityData keeps whatever list it last
                // replayed.
                SubjectsRepository.instance.getSquareContent().onResponseFailure {
                    VLog.e(TAG, "获取活动广场信息失败")
                }.collectWithBlock { response ->
                    VLog.i(TAG, "获取活动广场信息成功")
                    // Nothing is emitted when data or spotLights is null.
                    response.data?.spotLights?.let {
                        // 创建新协程发送数据
                        viewModelScope.launch {
                            // emit can suspend once the single replay slot and three extra buffer
                            // slots hold undelivered values; launching it separately keeps the
                            // collect block from waiting on slow collectors.
                            hotActivityData.emit(it)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Every failure here, cancellation included, is only logged, so observers get no
                // error signal from this method.
                VLog.e(TAG, "获取活动广场信息失败")
            }
        }
    }

    /**
     * 处理预置提示词类型的热门活动
     * 先验证提示词是否有效，然后跳转到创作页面
     *
     * @param context 上下文
     * @param spotLight 热门活动信息
     */
    fun handlePresetPromptType(context: Context, spotLight: SpotLight) {
        // Returns before the dialog is shown when there is no preset prompt or its id is empty, so
        // show and dismiss stay paired.
        val presetPrompt = spotLight.presetPrompt ?: return
        val id = presetPrompt.id.takeIf { !TextUtils.isEmpty(it) } ?: return

        // Shown on the calling thread before the coroutine starts; the finally block inside the
        // coroutine is what dismisses it.
        LoadingUtils.show()
        viewModelScope.launch {
            val isValid = try {
                checkPresetPromptValid(id)
            } finally {
                // Runs even when the check is cancelled, so this dismiss is always reached after
                // show().
                LoadingUtils.dismiss()
            }
            // A false result covers both an invalid prompt and a failed lookup, and both lead to
            // the same toast.
            if (isValid) {
                VLog.i(TAG, "跳转热门提示词有效")
                // Navigation errors are only logged, so the user sees nothing when the page fails
                // to open.
                try {
                    val elements = presetPrompt.elements
                    // The prompt content becomes a single TEXT prompt, and the prompt's elements
                    // are passed as subject data with an empty source.
                    val prompt = Prompt(PromptType.TEXT, presetPrompt.content)
                    // 跳转到创作页
                    CreatorAgentActivity.start(
                        context, TaskType.AUTO2VIDEO,
                        subjectData = elements,
                        prompts = listOf(prompt),
                        source = "",
                    )
                } catch (e: Throwable) {
                    VLog.e(TAG, "跳转热门提示词创作失败", e)
                }
            } else {
                // 提示词无效，显示Toast提示
                ToastUtils.instance.show(context.getString(StringResources.subject_act_invalid))
            }
        }
    }

    /**
     * 处理话题活动类型的热门活动
     * 先验证活动是否有效，然后跳转到话题活动页面
     *
     * @param context 上下文
     * @param spotLight 热门活动信息
     */
    fun handleThemedEventType(context: Context, spotLight: SpotLight) {
        val themedEvent = spotLight.themedEvent ?: return
        // Unlike the preset prompt id, this id is nullable, so both null and empty values stop the
        // handler before any dialog appears.
        val id = themedEvent.id?.takeIf { !TextUtils.isEmpty(it) } ?: return

        LoadingUtils.show()
        viewModelScope.launch {
            val isValid = try {
                checkThemedEventValid(id)
            } finally {
                // Same pairing as the preset flow: the dismiss in finally matches the show above,
                // even if the check is cancelled.
                LoadingUtils.dismiss()
            }
            if (isValid) {
                VLog.i(TAG, "跳转话题活动有效")
                // Opens the topic page with the event id and the fixed source string
                // "plaza_tab_page".
                try {
                    // 跳转到话题活动页面
                    RnRouterHelper.openTopic(
                        context,
                        themedEvent.id,
                        "plaza_tab_page",
                    )
                } catch (e: Throwable) {
                    // Routing failures are logged here and never turned into a toast.
                    VLog.e(TAG, "跳转话题活动创作失败", e)
                }
            } else {
                // 活动无效，显示Toast提示
                ToastUtils.instance.show(context.getString(StringResources.subject_act_invalid))
            }
        }
    }
}

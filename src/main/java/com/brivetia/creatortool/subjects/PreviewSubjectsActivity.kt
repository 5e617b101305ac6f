/*
 * Shows one subject's detail page in Compose and returns an edit or delete outcome to the screen
 * that opened it. Data comes from SubjectsViewModel by id, or by id plus version. Each LiveData
 * outcome is turned into Compose state here, either uiState for the subject or the feed fields for
 * the recommended videos. A successful detail load stores the wrapper and then starts the feed
 * load, which needs that wrapper's element id. Like and collect results rebuild the wrapper with
 * copy and reassign both subjectElementWrapper and uiState, so the two always point to the same
 * data.
 */
package com.brivetia.creatortool.subjects

import app.creator.VoiceDataLoader
import app.event.tracking.AnalyticsHub
import app.event.tracking.CreationEvents
import app.event.tracking.SubjectEventTracker
import com.brivetia.R
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.model.TaskType
import ui.error.ErrorView
import ui.error.LoadingView
import com.brivetia.base.ui.ActionNotice
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.compose.SubjectPreviewScreen
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.feed.new3.MiniVideoFeedActivity
import com.brivetia.log.VLog
import com.brivetia.model.explore.ExploreFeedItem
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.model.subject.SubjectElementWrapper
import com.brivetia.model.subject.SubjectType
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brivetia.utils.extension.jump.launchActivityResult2

/**
 * 主题预览页面
 */
class PreviewSubjectsActivity : AppCompatActivity() {

    /**
     * Intent extra keys written by launch and read back by the lazy properties below, so both
     * sides must use these same constants.
     */
    companion object {
        private const val KEY_ID = "subject_id"
        private const val KEY_VERSION = "subject_version"
        private const val KEY_FROM = "subject_from"

        /**
         * The context must be a FragmentActivity, otherwise a ClassCastException is thrown before
         * anything is launched. The callback receives the PreviewSubjectsResult stored under
         * "result", which may be null.
         */
        fun launch(context: Context, from: String?, version: String?, id: String?, callback: ((PreviewSubjectsResult?) -> Unit)?) {
            // bundleOf stores null arguments as null entries, so getStringExtra later returns null
            // for any value not supplied.
            val extras = bundleOf(KEY_ID to id, KEY_FROM to from, KEY_VERSION to version)

            ((context as? FragmentActivity)
                ?: throw ClassCastException("Context无法转为FragmentActivity")
                    ).supportFragmentManager.launchActivityResult2(
                Intent(context, PreviewSubjectsActivity::class.java).apply {
                    putExtras(extras)
                }
            ) { result ->
                result.data?.let { intent ->
                    val resultData = IntentCompat.getParcelableExtra(intent, "result", PreviewSubjectsResult::class.java)
                    // The callback runs only when the returned result carries an intent. A plain
                    // finish() sets no result intent, so the caller hears nothing in that case.
                    callback?.invoke(resultData)
                }
            }
        }
    }

    /**
     * Read lazily on first access, after the activity has its intent. A missing id makes
     * loadSubjectData close the screen.
     */
    private val id by lazy { intent?.getStringExtra(KEY_ID) }
    /**
     * A non-null version switches loading to the history lookup.
     */
    private val version by lazy { intent?.getStringExtra(KEY_VERSION) }
    private val from by lazy { intent?.getStringExtra(KEY_FROM) }

    /**
     * Activity-scoped ViewModel, so it is shared by the observers and the Compose callbacks.
     */
    private val subjectsViewModel by viewModels<SubjectsViewModel>()
    /**
     * Last known subject, null until details load. It is kept equal to the wrapper inside uiState
     * whenever uiState is Success.
     */
    private var subjectElementWrapper: SubjectElementWrapper? = null
    /**
     * Compose state starting at Loading, so the first frame shows the loading view. Every
     * reassignment recomposes PreviewSubjectsScreen.
     */
    private var uiState: SubjectState by mutableStateOf<SubjectState>(SubjectState.Loading)
    /**
     * Set only after an edit comes back with an element. It decides whether back passes a result
     * to the caller.
     */
    private var isEdit = false

    /** 推荐列表数据 */
    private val feedItems = mutableStateListOf<ExploreFeedItem>()

    /** 推荐列表是否正在加载更多 */
    private var feedIsLoadingMore by mutableStateOf(false)

    /** 推荐列表状态 */
    sealed class FeedState {
        // Idle is the state before the first feed request.
        object Idle : FeedState()
        object Loading : FeedState()
        data class Error(val message: String) : FeedState()
        object Content : FeedState()
        object Empty : FeedState()
    }

    /**
     * Compose-observed feed status, driven by loadFeedList and the feed observer callbacks.
     */
    private var feedState: FeedState by mutableStateOf(FeedState.Idle)

    /**
     * 初始化观察者
     */
    private fun initObservers() {
        // 获取主题详情
        subjectsViewModel.detailsLabelLiveData.observe(
            this,
            onLoading = {
                uiState = SubjectState.Loading
            },
            onSuccess = { wrapper ->
                if (wrapper != null) {
                    // Must be assigned before loadFeedList runs below, because that method reads
                    // the element id from this field.
                    subjectElementWrapper = wrapper
                    uiState = SubjectState.Success(wrapper)
                    // Exposure is tracked on every successful detail load, including retries from
                    // the error view.
                    SubjectEventTracker.trackSharedDetailsExposure(from, subjectElementWrapper)
                    // 上报分享详情页交互事件
                    wrapper.let { elementWrapper ->
                        val element = elementWrapper.element
                        val share = elementWrapper.share
                        // With no share, the author id is null and both counts fall back to 0.
                        CreationEvents.trackElementDetailView(
                            elementId = element.id,
                            elementName = element.name,
                            authorId = share?.creator?.id,
                            likeCount = share?.reactInfo?.voteCount ?: 0,
                            collectCount = share?.reactInfo?.collectCount ?: 0,
                            tagList = element.labels.map { it.name },  // 从 labels 获取标签
                            voiceId = element.voice?.id,
                            voiceName = element.voice?.name,
                            hasRecommendVideos = share?.creations?.isNotEmpty() == true,
                            isMember = UserSession.hasUserLogin(),
                            fromPage = from
                        )
                    }
                    VLog.d("PreviewSubjectsActivity", "Subject loaded: ${wrapper.element.name}")
                    // 获取推荐列表
                    loadFeedList()
                    // Leaves the success callback early so the fallback below runs only for a null
                    // wrapper.
                    return@observe
                }
                uiState = SubjectState.Error("未知错误")
            },
            onError = { error ->
                uiState = SubjectState.Error(error.msg ?: "未知错误")
                ToastUtils.toast(error.msg)
                VLog.e("PreviewSubjectsActivity", "Load subject failed: ${error.msg}")
            }
        )

        // 删除主题
        subjectsViewModel.deleteSubjectLiveData.observe(
            this,
            onLoading = {
                LoadingUtils.show()
            },
            onSuccess = {
                LoadingUtils.dismiss()
                FlowEventBus.post("flow_event_delete_subject", ActionNotice(ActionNoticeEnum.SUBJECT_DEL_SUCCESS, id))
                finishWithResult(PreviewSubjectsResult(true, subjectElementWrapper?.element))
            },
            onError = {
                LoadingUtils.dismiss()
                ToastUtils.toast(it.msg)
            }
        )

        // 收藏主题
        subjectsViewModel.collectSubjectLiveData.observe(
            this,
            onSuccess = { isCollect ->
                subjectElementWrapper?.let { wrapper ->
                    val share = wrapper.share
                    // Without a share or its reactInfo there is nothing to update, so the whole
                    // callback returns and state stays unchanged.
                    val reactInfo = share?.reactInfo ?: return@observe

                    // The boolean from the ViewModel is treated as the new collected state, not as
                    // the previous one.
                    val newCollected = isCollect
                    // Worked example: a count of 5 becomes 6 on collect and 4 on uncollect. A
                    // count of 0 on uncollect stays 0 because of maxOf.
                    val newCollectCount = if (newCollected) {
                        // The collect and uncollect notices are posted on the same bus key that
                        // the delete observer uses, each with its own ActionNoticeEnum value.
                        FlowEventBus.post("flow_event_delete_subject", ActionNotice(ActionNoticeEnum.SUBJECT_COLLECT_SUCCESS, id))
                        // The toast is shown only on collect, not on uncollect.
                        ToastUtils.toastRes(R.string.collect_success)
                        reactInfo.collectCount + 1
                    } else {
                        FlowEventBus.post("flow_event_delete_subject", ActionNotice(ActionNoticeEnum.SUBJECT_UNCOLLECT_SUCCESS, id))
                        // maxOf keeps the shown count from going below zero.
                        maxOf(reactInfo.collectCount - 1, 0)
                    }
                    // 创建新的 wrapper 状态
                    val newWrapper = wrapper.copy(
                        share = share.copy(
                            reactInfo = reactInfo.copy(
                                collected = newCollected,
                                collectCount = newCollectCount
                            )
                        )
                    )
                    // Kept equal to the uiState wrapper so later clicks read the updated collected
                    // flag.
                    subjectElementWrapper = newWrapper
                    uiState = SubjectState.Success(newWrapper)
                    VLog.d("PreviewSubjectsActivity", "Collect status: $isCollect, collected: $newCollected, count: $newCollectCount")
                }
            },
            onLoading = {
            },
            onError = { error ->
                ToastUtils.toast(error.msg)
            }
        )

        // 点赞主题
        subjectsViewModel.likeSubjectLiveData.observe(
            this,
            onSuccess = { isLike ->
                subjectElementWrapper?.let { wrapper ->
                    val share = wrapper.share
                    // Same early exit as in collect: no share or reactInfo means no change.
                    val reactInfo = share?.reactInfo ?: return@observe

                    val newVoted = isLike
                    // Same counting as collect, but on voteCount: 3 becomes 4 on like, and 0 stays
                    // 0 on unlike.
                    val newVoteCount = if (newVoted) {
                        FlowEventBus.post("flow_event_delete_subject", ActionNotice(ActionNoticeEnum.SUBJECT_LIKE_SUCCESS, id))
                        reactInfo.voteCount + 1
                    } else {
                        FlowEventBus.post("flow_event_delete_subject", ActionNotice(ActionNoticeEnum.SUBJECT_UNLIKE_SUCCESS, id))
                        maxOf(reactInfo.voteCount - 1, 0)
                    }
                    // 创建新的 wrapper 状态
                    val newWrapper = wrapper.copy(
                        share = share.copy(
                            reactInfo = reactInfo.copy(
                                voted = newVoted,
                                voteCount = newVoteCount
                            )
                        )
                    )
                    // Updating this field keeps onLikeClick's next isLiked read in sync with what
                    // is on screen.
                    subjectElementWrapper = newWrapper
                    uiState = SubjectState.Success(newWrapper)
                    VLog.d("PreviewSubjectsActivity", "Like status: $isLike, voted: $newVoted, count: $newVoteCount")
                }
            },
            onLoading = {
            },
            onError = { error ->
                ToastUtils.toast(error.msg)
            }
        )

        // 获取推荐列表
        subjectsViewModel.feedListLiveData.observe(
            this,
            onLoading = {
                feedState = FeedState.Loading
            },
            onSuccess = { exploreBean ->
                feedItems.clear()
                feedItems.addAll(exploreBean.list)
                feedState = if (feedItems.isEmpty()) FeedState.Empty else FeedState.Content
                VLog.d("PreviewSubjectsActivity", "Feed list loaded: ${feedItems.size} items")
            },
            onError = { error ->
                feedState = FeedState.Error(error.msg ?: "加载失败")
                VLog.e("PreviewSubjectsActivity", "Load feed list failed: ${error.msg}")
            }
        )

        // 推荐列表加载更多
        subjectsViewModel.feedListLoadMoreLiveData.observe(
            this,
            onLoading = {
                feedIsLoadingMore = true
            },
            onSuccess = { exploreBean ->
                feedIsLoadingMore = false
                feedItems.addAll(exploreBean.list)
                VLog.d("PreviewSubjectsActivity", "Feed list load more: ${exploreBean.list.size} items")
            },
            onError = { error ->
                feedIsLoadingMore = false
                ToastUtils.toast(error.msg)
                VLog.e("PreviewSubjectsActivity", "Load more feed list failed: ${error.msg}")
            }
        )
    }

    /**
     * 加载主题数据
     */
    private fun loadSubjectData() {
        // Copied to a local so the null check below smart-casts it.
        val subjectId = id

        // Without an id the screen closes with no result, so the launch callback is not invoked.
        if (subjectId == null) {
            VLog.e("PreviewSubjectsActivity", "Subject ID is null")
            finish()
            return
        }

        // The version string picks the history endpoint. Otherwise the current subject is fetched.
        if (version != null){
            subjectsViewModel.getHistorySubjectById(subjectId, version!!)
        }else{
            subjectsViewModel.getSubjectById(subjectId)
        }
    }

    /**
     * 加载推荐列表
     */
    private fun loadFeedList() {
        // Does nothing until details have loaded, so the onMore retry before a wrapper exists is
        // ignored.
        val elementId = subjectElementWrapper?.element?.id ?: return
        // Set at once so the UI shows loading even before the observer's onLoading arrives.
        feedState = FeedState.Loading
        subjectsViewModel.getFeedList(elementId)
    }

    /**
     * 返回结果并关闭
     */
    private fun finishWithResult(result: PreviewSubjectsResult) {
        // RESULT_OK plus the "result" extra is what launch's callback reads.
        setResult(RESULT_OK, Intent().putExtra("result", result))
        finish()
    }

    /**
     * 处理返回
     */
    fun handleBackPressed() {
        // After an edit, the caller receives the edited element with a false flag, where the
        // delete path passes true. Otherwise the screen closes with no result.
        if (isEdit) {
            finishWithResult(PreviewSubjectsResult(false, subjectElementWrapper?.element))
        } else {
            finish()
        }
    }

    /**
     * 收藏主题
     */
    fun onCollectClick() {
        // A user who is not logged in is passed to ActivityRouter and no request is sent.
        if (!UserSession.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val wrapper = subjectElementWrapper ?: return
        val share = wrapper.share ?: return
        val shareId = share.id ?: return
        // The current collected flag is passed to the ViewModel. The boolean that comes back in
        // collectSubjectLiveData then decides the new state.
        val isCollected = subjectElementWrapper?.share?.reactInfo?.collected ?: false
        val id = subjectElementWrapper?.element?.id
        // A missing element id is tracked as an empty string.
        SubjectEventTracker.trackSharedDetailsCollect(from, id ?: "")
        SubjectEventTracker.trackInteraction(if (isCollected) "uncollect" else "collect", "element_detail", elementId = id)
        subjectsViewModel.collectSubject(shareId, isCollected)
    }

    /**
     * 点赞主题
     */
    fun onLikeClick() {
        if (!UserSession.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val wrapper = subjectElementWrapper ?: return
        val share = wrapper.share ?: return
        val shareId = share.id ?: return
        // The current voted flag is passed as-is. The resulting state comes back through
        // likeSubjectLiveData.
        val isLiked = subjectElementWrapper?.share?.reactInfo?.voted ?: false
        val id = subjectElementWrapper?.element?.id
        SubjectEventTracker.trackSharedDetailsLike(from, id ?: "")
        SubjectEventTracker.trackInteraction(if (isLiked) "unlike" else "like", "element_detail", elementId = id)
        subjectsViewModel.likeSubject(shareId, isLiked)
    }

    /**
     * 编辑主题
     */
    fun onEditSubject() {
        if (!UserSession.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        SubjectEventTracker.trackElementDetailsEdit()
        // Opens the create flow on the current element. A null element in the callback means
        // nothing changes.
        CreateSubjectsStep1Activity.launch(this, subjectElementWrapper?.element) { element ->
            element?.let {
                // Only the element is replaced, while the share and its reaction counts stay as
                // they were.
                subjectElementWrapper = subjectElementWrapper?.copy(element = it)
                isEdit = true
                // Pushes the edited wrapper into uiState so the page redraws right away without
                // reloading from the ViewModel.
                subjectElementWrapper?.let { wrapper -> uiState = SubjectState.Success(wrapper) }
                VLog.d("PreviewSubjectsActivity", "Subject edited: ${it.name}")
            }
        }
    }

    /**
     * 删除主题
     */
    fun onDeleteSubject() {
        // Returns silently when no element or id is loaded. Success is handled by the delete
        // observer, which posts a notice and finishes with a true result.
        val element = subjectElementWrapper?.element ?: return
        val elementId = element.id ?: return
        SubjectEventTracker.trackElementDetailsDelete()
        subjectsViewModel.deleteSubject(elementId)
    }

    /**
     * Order matters here: observers are registered before loadSubjectData, so the loading and
     * result emissions from the first request are handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Voice data is requested when the screen opens, before any subject loads.
        VoiceDataLoader.loadVoices(this)
        // 上报分享详情页曝光事件
        AnalyticsHub.extraTracks.trackPageView("element_details_view")
        setContent {
            PreviewSubjectsScreen()
        }
        initObservers()
        loadSubjectData()
    }

    /**
     * Reads uiState, feedState, feedIsLoadingMore and feedItems, so a change to any of them
     * recomposes this tree.
     */
    @Composable
    private fun PreviewSubjectsScreen() {
        // The state is captured once so each branch works with one consistent value.
        when (val state = uiState) {
            is SubjectState.Loading -> {
                LoadingView(
                    modifier = Modifier.fillMaxSize(),
                    showMask = true
                )
            }

            is SubjectState.Error -> {
                // Retry repeats the full subject load, which on success also reloads the feed.
                ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    message = state.message,
                    action = {
                        loadSubjectData()
                    }
                )
            }

            is SubjectState.Success -> {
                val wrapper = state.wrapper
                // A null user id means no one is logged in, which turns off the creator-only
                // permissions below.
                val currentUserId = UserSession.getUserInfo()?.id

                // 创建者可编辑：未分享的个人主题，或审核被拒的分享主题
                val canEdit = ((wrapper.share == null && wrapper.element.type == SubjectType.USER) ||
                        (wrapper.share != null && wrapper.element.shareMeta?.status == ShareMetaStatus.REJECTED)) &&
                        currentUserId != null && currentUserId == wrapper.element.creatorId
                // 审核通过的分享主题才可点赞、收藏
                val canLike = wrapper.share != null && wrapper.element.shareMeta?.status == ShareMetaStatus.APPROVED
                // Like and collect share one rule: the subject is shared and its status is
                // APPROVED.
                val canCollect = wrapper.share != null && wrapper.element.shareMeta?.status == ShareMetaStatus.APPROVED
                // && binds tighter than ||, so any shared subject can be used, and so can an
                // unshared one opened by its creator.
                val canUse = wrapper.share != null || currentUserId != null && currentUserId == wrapper.element.creatorId

                // Each action callback is null when its permission flag is false.
                SubjectPreviewScreen(
                    wrapper = wrapper,
                    onBack = { handleBackPressed() },
                    onEdit = if (canEdit) {
                        { onEditSubject() }
                    } else { null },
                    onUseSubject = if (canUse) {
                        {
                            // Login is checked again at tap time, because canUse can be true for a
                            // shared subject with no user logged in.
                            if (!UserSession.hasUserLogin()) {
                                ActivityRouter.dispatchToCurrentActivity()
                            } else {
                                SubjectEventTracker.trackInteraction("create", "element_detail", elementId = wrapper.element.id)
                                // The whole element is passed as the subject data for an
                                // AUTO2VIDEO task.
                                CreatorAgentActivity.start(this, TaskType.AUTO2VIDEO, subjectData = listOf(wrapper.element), source = "hot_elements")
                            }
                        }
                    } else { null },
                    onLike = if (canLike) {
                        { onLikeClick() }
                    } else { null },
                    onCollect = if (canCollect) {
                        { onCollectClick() }
                    } else { null },
                    feedItems = feedItems,
                    onFeedItemClick = { item, index ->
                        MiniVideoFeedActivity.startSubjectFeed(this, id, feedItems, index, subjectsViewModel.getCurrentFeedPageToken())
                    },
                    feedState = feedState,
                    feedIsLoadingMore = feedIsLoadingMore,
                    hasMoreFeedData = subjectsViewModel.hasMoreFeedData(),
                    onMore = { loadFeedList() },
                    onLoadMore = {
                        val elementId = subjectElementWrapper?.element?.id
                        if (elementId != null) {
                            VLog.d("PreviewSubjectsActivity", "加载更多推荐视频")
                            // Loads the next page for the same element id. Its results are
                            // appended to feedItems by the load-more observer, not used to replace
                            // the list.
                            subjectsViewModel.loadMoreFeedList(elementId)
                        }
                    }
                )
            }
        }
    }
}

/*
 * Shows an activity's submitted works as a vertical video feed, as either the awarded list or the
 * full list. The fragment arguments supply the first page of works, the start position, the
 * next-page token and a has-more flag. initData hands the token to the view model and turns the
 * works into feed beans for the base feed. Later pages arrive through the view model's submissions
 * observer. fullDataMap keeps every loaded Work by id, so click and tracking handlers can look up
 * a work's type and creator; most handlers require login and report interactions to analytics.
 */
package com.brivetia.activities.ui.submissions

import analytics.Analytics
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.brivetia.activities.vm.ActivitiesViewModel
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.dialog.ApplyImageToDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.dialog.SubmitPopupDialog
import com.brivetia.feed.InspFeedFragment
import com.brivetia.feed.InspVerticalFeedFragment
import com.brivetia.feed.base.PopupViewListener
import com.brivetia.feed.base.ToggleStateListener
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.log.VLog
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.ObjectType
import com.brivetia.model.PlanType
import com.brivetia.model.PromptType
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.Vote
import com.brivetia.model.Work
import com.brivetia.model.WorkDetailResponse
import com.brivetia.model.share.ShareChannel
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ActivitiesRepository
import com.brivetia.share.ShareSDK
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.getTraceId
import com.brivetia.utils.extension.workToFeedVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.resources.StringResources
import app.router.ToolRouterHelper
import app.share.channel.FactoryRegistry
import app.share.channel.FeedbackActionFactory
import app.share.createShareParameters
import app.event.tracking.TrackingEvents

class ActivitySubmissionFeedFragment : InspVerticalFeedFragment() {

    private val viewModel: ActivitiesViewModel by viewModels()

    /**
     * Index in the initial list where the feed starts; 0 when the argument is absent.
     */
    private val position: Int by lazy { arguments?.getInt("feed_list_bean_position_key", 0) ?: 0 }

    private val isAward: Boolean by lazy {
        arguments?.getBoolean("isAward") ?: false
    }

    /**
     * Activity the works belong to; it is passed to paging, like/unlike requests and the submit
     * dialog, and is empty when the argument is missing.
     */
    val activityId: String by lazy { arguments?.getString("activityId") ?: "" }

    /**
     * Next-page token for the first page; initData stores it on the view model so the first
     * loadMoreData continues from it.
     */
    val pageToken: String by lazy {
        arguments?.getString("token") ?: ""
    }

    /**
     * When the flag is missing this is false, so initData tells the feed there is no more data.
     */
    val hasMoreAtInit: Boolean by lazy {
        arguments?.getBoolean("feed_list_has_more") ?: false
    }

    /**
     * Copies the parcelled works into a mutable list; it is empty if the arguments or the key are
     * absent.
     */
    val currentData: List<Work> by lazy {
        val currentData = arguments?.let {
            BundleCompat.getParcelableArrayList(it, "currentData", Work::class.java)
        }
        val correctedWorks: MutableList<Work> = (currentData ?: emptyList()).toMutableList()
        correctedWorks
    }

    companion object {
        private val TAG = "ActivitySubmissionFeedFragment_TAG"
    }

    /**
     * Lookup from work id to Work, filled on the initial load and on each appended page; a
     * repeated id overwrites the earlier entry.
     */
    val fullDataMap = mutableMapOf<String, Work>()

    /**
     * Also sent as "interaction_position" in every analytics event here, so awarded and all feeds
     * are reported apart.
     */
    override val showPosition: String get() {
        return if (isAward) "activity_feeds_awarded" else "activity_feeds_all"
    }

    /**
     * The token must be placed in the view-model field matching isAward, because the submissions
     * observer checks that same field to decide the last page.
     */
    override fun initData() {
        if (isAward) {
            viewModel.awardNextToken = pageToken
        } else {
            viewModel.allNextToken = pageToken
        }
        setInitFeedData(currentData, position, !hasMoreAtInit)
    }

    private fun setInitFeedData(
        list: List<Work>,
        currentPosition: Int,
        hasNoMoreData: Boolean
    ) {
        // Works for which workToFeedVideo returns null are dropped from the feed but still stored
        // in fullDataMap below.
        val feedVideoBeanList = list.mapNotNull { item ->
            item.workToFeedVideo()
        }.toMutableList()

        /** 这里最好预先缓存一部分视频和封面 */
        val preloadVideoFileList = feedVideoBeanList.mapNotNull { it.videoUrl }.toMutableList()
        // Only non-null video and cover URLs are preloaded.
        val preloadCoverFileList = feedVideoBeanList.mapNotNull { it.coverUrl }.toMutableList()
        VideoPreloader.preloadVideos(preloadVideoFileList, preloadCoverFileList)
        setInitialData(feedVideoBeanList, currentPosition, hasNoMoreData)
        list.forEach { item ->
            fullDataMap[item.id] = item
        }
    }

    /**
     * The success callback works out the last page from the token the load left behind: a null or
     * empty awardNextToken (or allNextToken) marks the page just received as the last one. The
     * error callback only ends the loading state.
     */
    override fun initObserver() {
        super.initObserver()
        val owner = viewLifecycleOwner
        viewModel.submissions.observe(
            owner,
            {
            },
            { submissions ->
                val hasNoMoreData = if (isAward) {
                    viewModel.awardNextToken.isNullOrEmpty()
                } else {
                    viewModel.allNextToken.isNullOrEmpty()
                }
                addFeedData(submissions, hasNoMoreData)
                stopLoadData()
            },
            { error ->
                stopLoadData()
            }
        )

        viewModel.hasMore.observe(owner) { hasNoMoreData ->
        }
    }

    /**
     * Jobs started here run in the fragment's lifecycleScope and are cancelled with it.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleScope.launch(block = block)
    }

    /**
     * The loaded page is not returned here; it reaches the feed through the submissions observer
     * in initObserver.
     */
    override fun loadMoreData() {
        launch {
            viewModel.loadMoreSubmissions(activityId, isAward)
        }
    }

    override fun onVideoPageEnter(data: FeedVideoBean) {
        val work = fullDataMap[data.id]
        // Work types are renamed for this event: "media_asset" is reported as "inspiration" and
        // "short_film" as "shortfilm". An unknown type is sent as is, and a work missing from
        // fullDataMap is sent as "unknown work <id>".
        val objectType = when (work?.type) {
            "media_asset" -> "inspiration"
            "short_film" -> "shortfilm"
            "image_asset" -> "image_asset"
            "tutorial" -> "tutorial"
            else -> work?.type ?: "unknown work ${data.id}"
        }
        // A work missing from fullDataMap is reported with an empty id; the feed's current
        // position is sent along with it.
        TrackingEvents.submitMediaShow(
            work?.id ?: "",
            objectType,
            showPosition,
            currentPosition,
            "details"
        )
    }

    override fun onContentClicked(
        data: FeedVideoBean,
        onBasePopupViewListener: PopupViewListener
    ) {
        // Event and id key names depend on the work type; see getTrackName and getIdName.
        Analytics.trackEvent(getTrackName(data.id)) {
            put(getIdName(data.id), data.id ?: "")
            put("interaction_type", "view_detail")
            put("interaction_position", showPosition)
            put("trace_id", data.getTraceId())
        }
        // The detail panel opens only after the detail request succeeds. Media and image assets
        // get a localized title, with the first text prompt passed before the description. Other
        // types use the bean's title, the description in that slot and null after it.
        requestWorkDetail(data.id) { inspirationDetail, traceId ->
            when (inspirationDetail.work.type) {
                "media_asset", "image_asset" -> {
                    showDetailPanel(
                        getString(StringResources.inspiration_creative_description),
                        inspirationDetail.task,
                        inspirationDetail.work.createdAt ?: "",
                        inspirationDetail.task?.input?.prompts?.find {
                            it?.type == PromptType.TEXT
                        }?.content,
                        inspirationDetail.work.description ?: "",
                        inspirationDetail.work.traceId,
                        TaskExtraParams("work", inspirationDetail.work.id), onBasePopupViewListener
                    )
                }

                else -> {
                    showDetailPanel(
                        data.title,
                        inspirationDetail.task,
                        inspirationDetail.work.createdAt ?: "",
                        inspirationDetail.work.description ?: "",
                        null,
                        inspirationDetail.work.traceId,
                        TaskExtraParams("work", inspirationDetail.work.id),
                        onBasePopupViewListener
                    )
                }
            }
        }
    }


    override fun onCollectClicked(
        data: FeedVideoBean,
        onCollectListener: ToggleStateListener
    ) {
        // Without login, the exposure event is logged and ActivityRouter is called instead of
        // collecting.
        if (!UserSession.hasUserLogin()) {
            Analytics.trackEvent("login_page_exposure") {
                put("refer_element", "explore_detail_recreate")
            }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        // The object type comes from the work at the feed's current position, not from data. A
        // missing or unrecognized type falls back to ObjectType.MEDIA_ASSET; for example,
        // "short_film" gives WORK_SHORT_FILM.
        val referType = fullDataMap[getItemData(currentPosition)?.id]?.type
        val objectType = when (referType) {
            "media_asset" -> ObjectType.WORK_MEDIA_ASSET
            "short_film" -> ObjectType.WORK_SHORT_FILM
            "image_asset" -> ObjectType.WORK_IMAGE_ASSET
            "tutorial" -> ObjectType.TUTORIAL
            else -> ObjectType.MEDIA_ASSET
        }
        // An empty id skips the request and only logs an error.
        data.id.takeIf { it.isNotEmpty() }?.let { objectId ->
            val operationType = if (data.isCollect) "cancel_collect" else "collect"
            switchOperation(
                objectId,
                objectType,
                data.isCollect,
                Vote.COLLECT
            )
            { isSet ->
                onCollectListener.onSwitched(isSet)
                // The event posts the work id with the opposite of isSet: a successful collect
                // (true) posts false.
                if(isSet){
                    FlowEventBus.post("flow_event_activity_work_collect",Pair(objectId, false))
                } else {
                    FlowEventBus.post("flow_event_activity_work_collect",Pair(objectId, true))
                }
            }
            // The event is sent right away and does not wait for the toggle result; operationType
            // reflects the state before the click.
            Analytics.trackEvent(getTrackName(data.id)) {
                put(getIdName(data.id), data.id ?: "")
                put("interaction_type", operationType)
                put("interaction_position", showPosition)
                put("trace_id", data.getTraceId())
            }
        } ?: VLog.e(InspFeedFragment.TAG, "Cannot vote with null or empty objectId")
    }

    override fun onRecreateClicked(data: FeedVideoBean) {
        requestWorkDetail(data.id) { inspirationDetail, traceId ->
            recreate(
                inspirationDetail.task,
                traceId,
                TaskExtraParams("work", inspirationDetail.work.id)
            )
        }
    }

    override fun onApplyClicked(data: FeedVideoBean) {
        requestWorkDetail(data.id) { inspirationDetail, traceId ->
            ApplyImageToDialog.show(mContext) { type ->
                val userInfo = UserSession.getUserInfo()
                val uri = if (userInfo?.subsPlan == PlanType.FREE) {
                    inspirationDetail.task?.creations?.firstOrNull()?.uri
                } else {
                    inspirationDetail.task?.creations?.firstOrNull()?.nomarkUri
                }
                uri?.let {
                    val result: Int = when (type) {
                        1 -> 1
                        2 -> 3
                        else -> 0
                    }
                    ToolRouterHelper.openImageTool(mContext, result, uri)
                }
            }
        }
    }

    override fun onSubmitClicked(data: FeedVideoBean, view: View) {
        if (!UserSession.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        SubmitPopupDialog.show(this, view, false, activityId)
    }


    /**
     * Liking calls likeWork when the bean is not yet voted, and cancelLikeWork otherwise. The
     * listener and the like event fire only when the request succeeds; failures are ignored.
     */
    override fun onVoteClicked(
        data: FeedVideoBean,
        onVoteListener: ToggleStateListener
    ) {
        if (!UserSession.hasUserLogin()) {
            Analytics.trackEvent("login_page_exposure") {
                put("refer_element", "explore_detail_recreate")
            }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        data.id.takeIf { it.isNotEmpty() }?.let { objectId ->
            val operationType = if (data.isVoted) "dislike" else "like"
            lifecycleScope.launch {
                if (!data.isVoted) {
                    ActivitiesRepository.likeWork(objectId, activityId)
                        .onResponseFailure {
                            /** nothing need todo */
                        }
                        .collectWithBlock {
                            onVoteListener.onSwitched(true)
                            FlowEventBus.post("flow_event_activity_work_like",Pair(objectId, true))
                        }
                } else {
                    ActivitiesRepository.cancelLikeWork(objectId, activityId)
                        .onResponseFailure {
                            /** nothing need todo */
                        }.collectWithBlock {
                            onVoteListener.onSwitched(false)
                            FlowEventBus.post("flow_event_activity_work_like",Pair(objectId, false))
                        }
                }
            }
            // Tracked at once, before the request finishes, with "like" or "dislike" taken from
            // the pre-click state.
            Analytics.trackEvent(getTrackName(data.id)) {
                put(getIdName(data.id), data.id ?: "")
                put("interaction_type", operationType)
                put("interaction_position", showPosition)
                put("trace_id", data.getTraceId())
            }
        } ?: VLog.e(InspFeedFragment.TAG, "Cannot vote with null or empty objectId")
    }

    /**
     * 分享
     */
    override fun onShareClicked(data: FeedVideoBean) {
        if (!UserSession.hasUserLogin()) {
            Analytics.trackEvent("login_page_exposure") {
                put("refer_element", "explore_detail_recreate")
            }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val traceId = data.getTraceId()
        // Registering FeedbackActionFactory under FEED_BACK adds a feedback entry to the share
        // sheet, tagged with the trace id and show position.
        val factoryRegistry = FactoryRegistry()
        val shareChannelFactory = FeedbackActionFactory(
            "work",
            1,
            traceId,
            showPosition
        )
        factoryRegistry.register(ShareChannel.FEED_BACK, shareChannelFactory)
        // The creator id comes from the work at the current feed position and is null if that work
        // is not in fullDataMap. The callback logs "report" for the feedback channel and "share"
        // for every other channel, and returns false in both cases.
        ShareSDK.shareUrl(
            requireContext(),
            createShareParameters(
                data.id,
                "activity",
                "activity",
                requireContext(),
                fullDataMap[getItemData(currentPosition)?.id]?.creator?.id
            ),
            factoryRegistry
        ) { channel ->
            if (channel == ShareChannel.FEED_BACK) {
                Analytics.trackEvent(getTrackName(data.id)) {
                    put(getIdName(data.id), data.id ?: "")
                    put("interaction_type", "report")
                    put("interaction_position", showPosition)
                    put("trace_id", data.getTraceId())
                }
                return@shareUrl false
            }
            Analytics.trackEvent(getTrackName(data.id)) {
                put(getIdName(data.id), data.id ?: "")
                put("interaction_type", "share")
                put("interaction_position", showPosition)
                put("trace_id", data.getTraceId())
            }
            return@shareUrl false
        }

    }

    override fun onRefreshData() {

    }

    /**
     * Analytics key for the work id, chosen by work type. An unknown or missing work yields a key
     * that contains the id itself, e.g. "unspecified_id abc" for id "abc".
     */
    private fun getIdName(id: String): String {
        return when (fullDataMap[id]?.type) {
            "media_asset" -> "inspiration_id"
            "short_film" -> "film_id"
            "image_asset" -> "image_asset_id"
            "tutorial" -> "tutorial_id"
            else -> "unspecified_id $id"
        }
    }

    /**
     * Event name chosen by work type, with the same id-bearing fallback as getIdName.
     */
    private fun getTrackName(id: String): String {
        return when (fullDataMap[id]?.type) {
            "media_asset" -> "inspiration_interaction"
            "short_film" -> "film_interaction"
            "image_asset" -> "image_asset__interaction"
            "tutorial" -> "tutorials_interaction"
            else -> "unspecified_tracename $id"
        }
    }


    /**
     * Fetches the work detail behind a loading dialog, which is dismissed on an exception or on
     * any response. onSuccess runs only for code 200 with a non-null body. It also receives the
     * "x-md-trace-id" response header, or an empty string when the header is absent.
     */
    fun requestWorkDetail(workId: String, onSuccess: (WorkDetailResponse, String) -> Unit) {
        LoadingUtils.show()
        lifecycleScope.launch {
            ActivitiesRepository.getWorkDetail(
                workId,
                null
            )
                .catch { e ->
                    VLog.w(InspVerticalFeedFragment.TAG, "Exception ${e.message}", e)
                    LoadingUtils.dismiss()
                }
                .collect { response ->
                    LoadingUtils.dismiss()
                    val code = response.code
                    val body = response.body
                    val traceId = response.headers["x-md-trace-id"] ?: ""
                    if (code == 200 && body != null) {
                        onSuccess.invoke(body, traceId)
                    } else {
                        VLog.w(
                            InspVerticalFeedFragment.TAG,
                            "Error getting inspiration detail: ${response.code} - ${response.message}"
                        )
                    }
                }
        }
    }

    /**
     * Records the works in fullDataMap, converts and preloads them as on the initial load, then
     * appends them to the feed; isLastPage tells the feed whether to stop asking for more.
     */
    private fun addFeedData(works: List<Work>, isLastPage: Boolean) {
        works.forEach { item ->
            fullDataMap[item.id] = item
        }
        val feedVideoBeanList = works.mapNotNull { item ->
            item.workToFeedVideo()
        }.toMutableList()

        /** 这里最好预先缓存一部分视频和封面 */
        val preloadVideoFileList = feedVideoBeanList.mapNotNull { it.videoUrl }.toMutableList()
        val preloadCoverFileList = feedVideoBeanList.mapNotNull { it.coverUrl }.toMutableList()
        VideoPreloader.preloadVideos(preloadVideoFileList, preloadCoverFileList)
        addData(feedVideoBeanList, isLastPage)
    }
}

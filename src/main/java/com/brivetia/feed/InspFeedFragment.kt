/*
 * Connects a list of feed items to the vertical video pager this class extends. Each FeedItem is
 * kept whole in fullDataMap under its id, while only its converted FeedVideoBean goes to the
 * pager; getCurrentFeedItem joins the two through the id of the page at currentPosition. The
 * apply, collect, detail, share and vote handlers and the page-enter hook each read the current
 * item's type to choose object types, analytics names or id keys. Start-up data comes from the
 * fragment arguments and the inherited feedData list in initData, and subclasses supply paging and
 * refresh.
 */
package com.brivetia.feed

import analytics.Analytics
import com.brivetia.base.ui.ActionNotice
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.dialog.ApplyImageToDialog
import com.brivetia.feed.base.PopupViewListener
import com.brivetia.feed.base.ToggleStateListener
import com.brivetia.log.VLog
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.ObjectType
import com.brivetia.model.PlanType
import com.brivetia.model.PromptType
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.Vote
import com.brivetia.model.explore.FeedItem
import com.brivetia.model.explore.getId
import com.brivetia.model.share.ShareChannel
import com.brivetia.share.ShareSDK
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.feedItemToFeedVideo
import com.brivetia.utils.extension.getTraceId
import com.brivetia.R
import app.router.ToolRouterHelper
import app.share.channel.FactoryRegistry
import app.share.channel.FeedbackActionFactory
import app.share.createShareParameters
import app.event.tracking.TrackingEvents

abstract class InspFeedFragment : InspVerticalFeedFragment() {

    /**
     * Full feed items keyed by getId(); a later item with the same id replaces the earlier one.
     * Items whose conversion to FeedVideoBean returns null stay here even though the pager never
     * receives them.
     */
    val fullDataMap : MutableMap<String,FeedItem> = mutableMapOf()

    /**
     * Starting page index, read once from the arguments; 0 when there are no arguments or the key
     * is absent.
     */
    private val position : Int by lazy {
        arguments?.getInt("feed_list_bean_position_key", 0) ?: 0
    }

    /**
     * False when the arguments are missing or lack the key; read only once, on first use.
     */
    private val hasMoreAtInit : Boolean by lazy {
        arguments?.getBoolean("feed_list_has_more") ?: false
    }

    /**
     * Key name for the content id in analytics events. Both asset types share inspiration_id; a
     * missing or unlisted type gives a key that embeds this fragment's id.
     */
    private val idName : String get() {
        return when(getCurrentFeedItem()?.type) {
            "image_asset" -> "inspiration_id"
            "media_asset" -> "inspiration_id"
            "short_film" -> "film_id"
            "tutorial" -> "tutorial_id"
            else -> "unspecified_id ${this.id}"
        }
    }

    /**
     * Analytics event name, chosen the same way as idName; mini_video is not listed, so it falls
     * to unspecified_interaction.
     */
    private val trackName : String get() {
        return when(getCurrentFeedItem()?.type) {
            "image_asset", "media_asset" -> "inspiration_interaction"
            "short_film" -> "film_interaction"
            "tutorial" -> "tutorials_interaction"
            else -> "unspecified_interaction"
        }
    }

    /**
     * Null when the pager has no item at currentPosition, that item has no id, or the id was never
     * stored in fullDataMap.
     */
    fun getCurrentFeedItem(): FeedItem? {
        return getItemData(currentPosition)?.id?.let { fullDataMap[it] }
    }

    open fun getShareBizCode(): String {
        return "explore"
    }

    /**
     * The map is filled before the pager gets the page, so getCurrentFeedItem can resolve the new
     * items as soon as the pager holds them. addData receives the inverse of hasMore.
     */
    fun addFeedData(data: List<FeedItem>, hasMore: Boolean) {
        data.forEach {
            it.getId()?.let { id ->
                fullDataMap[id] = it
            }
        }
        addData(data.mapNotNull {
            it.feedItemToFeedVideo()
        }.toMutableList(), !hasMore)
    }

    // Takes over the feed list cached in the companion and clears the cache
    override fun initData() {
        // The copy is taken before clear() so that emptying the shared list does not also empty
        // the data handed to setInitFeedData.
        val cachedData : List<FeedItem> = feedData.toMutableList()
        feedData.clear()
        setInitFeedData(cachedData, position, hasMoreAtInit)
    }

    abstract override fun loadMoreData()

    override fun onApplyClicked(data: FeedVideoBean) {
        // Only the dialog waits for the detail request; the analytics event below fires at once,
        // whatever the request's outcome.
        requestInspDetail(data.id) { inspDetail, _ ->
            ApplyImageToDialog.show(mContext) {
                val userInfo = UserSession.getUserInfo()
                // Only the task's first creation is used. Free-plan users get its uri, every other
                // plan (a null user info included) gets nomarkUri, and no tool opens if that value
                // is null.
                val hasMarkUrl = inspDetail.task?.creations?.firstOrNull()
                val uri = if (userInfo?.subsPlan == PlanType.FREE) hasMarkUrl?.uri else hasMarkUrl?.nomarkUri
                if (uri != null) {
                    // The dialog's choice is remapped before opening the tool: 0 stays 0, 1 stays
                    // 1, 2 becomes 3, and any other value becomes 0.
                    ToolRouterHelper.openImageTool(
                        mContext, when (it) {
                            0 -> {
                                0
                            }
                            1 -> {
                                1
                            }
                            2 -> {
                                3
                            }
                            else -> 0
                        }, uri
                    )
                }
            }
        }

        Analytics.trackEvent(trackName) {
            put(idName, data.id ?: "")
            put("interaction_type", "apply")
            put("content_type", data.feedType?.name?.lowercase())
            put("interaction_position", showPosition)
            put("trace_id", data.getTraceId())
        }
    }

    override fun onCollectClicked(data: FeedVideoBean, onCollectListener: ToggleStateListener) {
        // Logged-out users get a login-page exposure event (the same refer_element as share and
        // vote) and are routed away; nothing is toggled or tracked as a collect.
        if (!UserSession.hasUserLogin()) {
            Analytics.trackEvent("login_page_exposure") {
                put("refer_element", "explore_detail_recreate") }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        // Unknown or missing types fall back to MEDIA_ASSET.
        val objectType = when (getCurrentFeedItem()?.type) {
            "mini_video" -> ObjectType.MINI_VIDEO
            "image_asset" -> ObjectType.IMAGE_ASSET
            "media_asset" -> ObjectType.MEDIA_ASSET
            "tutorial" -> ObjectType.TUTORIAL
            "short_film" -> ObjectType.SHORT_FILM
            else -> ObjectType.MEDIA_ASSET
        }

        val objectId = data.id
        val interactionType: String
        // A null or empty id stops here, before any toggle or analytics event.
        if (objectId.isNullOrEmpty()) {
            VLog.e(TAG, "Cannot collect with null or empty objectId")
            return
        }

        // Decided from the state before the toggle: an item already collected records
        // cancel_collect.
        interactionType = if (data.isCollect) "cancel_collect" else "collect"

        // The callback's flag goes to the listener, and the bus event carries the id with the
        // opposite flag, e.g. true posts (objectId, false).
        switchOperation(objectId, objectType, data.isCollect, Vote.COLLECT) {
            onCollectListener.onSwitched(it)
            if (it) {
                FlowEventBus.post("flow_event_activity_work_collect", Pair(objectId, false))
            } else {
                FlowEventBus.post("flow_event_activity_work_collect", Pair(objectId, true))
            }
        }

        // Sent right after switchOperation is called, not from its callback, so it is recorded
        // whether or not the toggle succeeds.
        Analytics.trackEvent(trackName) {
            put(idName, data.id ?: "")
            put("interaction_type", interactionType)
            put("content_type", data.feedType?.name?.lowercase())
            put("interaction_position", showPosition)
            put("trace_id", data.getTraceId())
        }

    }

    override fun onContentClicked(data: FeedVideoBean, onBasePopupViewListener: PopupViewListener) {
        requestInspDetail(data.id) { inspDetail, traceId ->
            val extraParams = TaskExtraParams("inspiration", inspDetail.inspiration.id)
            // A missing creation time becomes an empty string.
            val startTime = inspDetail.inspiration.createdAt ?: ""
            // Asset types show a fixed localized title, the first text prompt and the brief
            // description. mini_video shows the item title and the prompt with no brief, and any
            // other type shows the detail description in the prompt's place.
            if (inspDetail.inspiration.type == "media_asset" ||
                inspDetail.inspiration.type == "image_asset") {
                showDetailPanel(
                    getString(R.string.inspiration_creative_description),
                    inspDetail.task,
                    startTime,
                    inspDetail.task?.input?.prompts?.firstOrNull { it?.type == PromptType.TEXT }?.content,
                    inspDetail.inspiration.description?.get("brief") ?: "",
                    traceId,
                    extraParams,
                    onBasePopupViewListener
                )
            } else if (inspDetail.inspiration.type == "mini_video") {
                showDetailPanel(
                    data.title,
                    inspDetail.task,
                    startTime,
                    inspDetail.task?.input?.prompts?.firstOrNull { it?.type == PromptType.TEXT }?.content,
                    null,
                    traceId,
                    extraParams,
                    onBasePopupViewListener
                )
            } else {
                showDetailPanel(
                    data.title,
                    inspDetail.task,
                    startTime,
                    inspDetail.inspiration.description?.get("detail") ?: "",
                    null,
                    traceId,
                    extraParams,
                    onBasePopupViewListener
                )
            }
        }

        // Tracked as view_detail as soon as the click is handled, before the detail request
        // returns.
        Analytics.trackEvent(trackName) {
            put(idName,data.id?:"")
            put("interaction_type", "view_detail")
            put("content_type",data.feedType?.name?.lowercase())
            put("interaction_position",showPosition)
            put("trace_id",data.getTraceId())
        }

    }

    abstract override fun onRefreshData()

    override fun onShareClicked(data: FeedVideoBean) {
        // Same login gate as collect and vote.
        if (!UserSession.hasUserLogin()) {
            Analytics.trackEvent("login_page_exposure") {
                put("refer_element", "explore_detail_recreate") }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val currentFeedType = getCurrentFeedItem()?.type
        // Only four types pass through unchanged; mini_video and unknown types reach the feedback
        // factory as unspecified.
        val feedType = when (currentFeedType) {
            "image_asset" -> "image_asset"
            "media_asset" -> "media_asset"
            "tutorial" -> "tutorial"
            "short_film" -> "short_film"
            else -> "unspecified"
        }

        // A new registry for each share registers the feedback channel, built with the normalized
        // type, the fixed value 1, the trace id and the shown position.
        val factoryRegistry = FactoryRegistry()
        factoryRegistry.register(ShareChannel.FEED_BACK, FeedbackActionFactory(
            feedType,
            1,
            data.getTraceId(),
            showPosition
        ))
        // The creator id comes from miniVideo for mini_video items and from mediaItem otherwise;
        // the current item is looked up again for each argument.
        ShareSDK.shareUrl(
            requireContext(),
            createShareParameters(
                data.id,
                getCurrentFeedItem()?.type ?: "",
                getShareBizCode(),
                requireContext(),
                if (getCurrentFeedItem()?.type == "mini_video") {
                    getCurrentFeedItem()?.miniVideo?.creator?.id
                } else {
                    getCurrentFeedItem()?.mediaItem?.creator?.id
                }

            ), factoryRegistry) {
            // The chosen channel decides the event: feedback is tracked as report, and every other
            // channel as share.
            if (it == ShareChannel.FEED_BACK) {
                Analytics.trackEvent(trackName) {
                    put(idName,data.id?:"")
                    put("interaction_type", "report")
                    put("content_type",data.feedType?.name?.lowercase())
                    put("interaction_position",showPosition)
                    put("trace_id",data.getTraceId())
                }
            } else {
                Analytics.trackEvent(trackName) {
                    put(idName,data.id?:"")
                    put("interaction_type", "share")
                    put("content_type",data.feedType?.name?.lowercase())
                    put("interaction_position",showPosition)
                    put("trace_id",data.getTraceId())
                }
            }
            // The callback returns false after tracking, for every channel.
            false
        }
    }

    override fun onVideoPageEnter(data: FeedVideoBean) {
        // Three types are renamed for the show event. A missing item yields "unkown feed" plus the
        // id, and any other type, such as mini_video, is passed on unchanged.
        val type = when (getCurrentFeedItem()?.type) {
            "short_film" -> "shortfilm"
            "media_asset" -> "inspiration"
            "tutorial" -> "tutorial"
            "image_asset" -> "image_asset"
            null -> "unkown feed ${data.id}"
            else -> getCurrentFeedItem()?.type?:"unkown feed ${data.id}"
        }

        // Reports both showPosition and currentPosition, with the fixed label details.
        TrackingEvents.submitShow(data.id, type, showPosition, currentPosition, "details")

    }

    override fun onVoteClicked(data: FeedVideoBean, onVoteListener: ToggleStateListener) {
        if (!UserSession.hasUserLogin()) {
            Analytics.trackEvent("login_page_exposure") {
                put("refer_element", "explore_detail_recreate") }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val objectType = when (getCurrentFeedItem()?.type) {
            "mini_video" -> ObjectType.MINI_VIDEO
            "image_asset" -> ObjectType.IMAGE_ASSET
            "media_asset" -> ObjectType.MEDIA_ASSET
            "tutorial" -> ObjectType.TUTORIAL
            "short_film" -> ObjectType.SHORT_FILM
            else -> ObjectType.MEDIA_ASSET
        }

        val objectId = data.id
        val interactionType: String
        if (objectId.isNullOrEmpty()) {
            VLog.e(TAG, "Cannot vote with null or empty objectId")
            return
        }

        // like or dislike is picked from the state before the toggle.
        interactionType = if (data.isVoted) "dislike" else "like"

        switchOperation(objectId, objectType, data.isVoted, Vote.LIKE) {
            onVoteListener.onSwitched(it)
            if (it) {
                FlowEventBus.post("flow_event_activity_work_like", Pair(objectId, false))
            } else {
                FlowEventBus.post("flow_event_activity_work_like", Pair(objectId, true))
            }
            // Besides the bus event, a true flag sends LIKE_SUCCESS and a false flag sends
            // UNLIKE_SUCCESS for this id to the app view model.
            if (it) {
                mAppViewmodel.actionSuccess(ActionNotice(
                    ActionNoticeEnum.LIKE_SUCCESS, objectId
                ))
            } else {
                mAppViewmodel.actionSuccess(ActionNotice(
                    ActionNoticeEnum.UNLIKE_SUCCESS, objectId
                ))
            }
        }

        Analytics.trackEvent(trackName) {
            put(idName, data.id ?: "")
            put("interaction_type", interactionType)
            put("content_type",data.feedType?.name?.lowercase())
            put("interaction_position",showPosition)
            put("trace_id",data.getTraceId())
        }
    }

    /**
     * Unlike addFeedData, the pager gets the list before fullDataMap is filled. If any item fails
     * conversion, the items after it move to lower indexes in the list that position is passed
     * with.
     */
    fun setInitFeedData(data: List<FeedItem>, position: Int, hasMore: Boolean) {
        setInitialData(data.mapNotNull {
            it.feedItemToFeedVideo()
        }.toMutableList(), position, !hasMore)
        data.forEach {
            it.getId()?.let { id ->
                fullDataMap[id] = it
            }
        }
    }

    companion object {
        /**
         * Log tag used when collect or vote is skipped for a missing id.
         */
        val TAG = "VerticalFeedFragment_TAG"
    }
}

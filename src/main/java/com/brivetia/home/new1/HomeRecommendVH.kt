/*
 * Hosts a horizontal ViewPager2 of feed videos inside one row of an outer RecyclerView. The pager
 * is seeded with a single FeedVideoBean; on page entry, related parent assets are fetched through
 * ExploreViewModel, inserted before it, and child assets are appended after it. The outer list
 * drives the row through onVideoPageEnter, onVideoPageLeave, pause, resume and handlePayloads.
 * Page entry is posted and can be cancelled; it records the entry time, sends exposure tracking,
 * starts a player and registers a page-change callback that reports dwell time for each inner page
 * left. Child-click listeners on the inner adapter handle profile, like, collect, share, topic,
 * details popup, follow, remix and recreate, mostly behind a login check.
 */
package com.brivetia.home.new1

import analytics.Analytics.Companion.trackEvent
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.click.setDebouncedOnItemChildClick
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.feed.MiniVideoFeedDetailsPopupDialog
import com.brivetia.feed.ViewIds
import com.brivetia.feed.new3.MiniVideoFeedNewAdapter
import com.brivetia.feed.toFeedVideosFromContent
import com.brivetia.home.databinding.FragmentNew1HomeItemRecommendBinding
import com.brivetia.log.VLog
import com.brivetia.model.FeedDetailsNewBean
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.ObjectType
import com.brivetia.model.TaskType
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.model.share.ShareChannel
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.share.ShareSDK
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.NetworkUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.attachIndicatorCallback
import com.brivetia.utils.extension.getTraceId
import core.TXVodPlayerWrapper
import app.event.tracking.CreationEvents
import app.event.tracking.TrackingEvents
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brivetia.R
import app.resources.StringResources
import app.router.AgentRouterHelper
import router.ProfileRouter
import app.router.RnRouterHelper
import app.share.createShareParameters
import app.share.channel.FactoryRegistry
import app.share.channel.FeedbackActionFactory

/**
 * Binds one outer feed row; binding supplies the pager and indicator, and mExploreViewModel serves
 * the like, collect, follow and related-list requests and is also handed to the details popup.
 */
class HomeRecommendVH(
    parent: ViewGroup,
    private val binding: FragmentNew1HomeItemRecommendBinding,
    private val mExploreViewModel: ExploreViewModel,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Taken from the parent so routing, sharing, popups and new players all use the hosting list's
     * context.
     */
    private val context = parent.context

    /**
     * Each holder builds its own inner adapter, so these listeners capture this row's context and
     * view model; TAG is passed to the adapter constructor.
     */
    private val adapter = MiniVideoFeedNewAdapter(TAG).apply {
        // Guests are sent through ActivityRouter without tracking; logged-in users get a tracked
        // head click and the author's profile, with null fields passed through when the item is
        // missing.
        addOnItemChildClickListener(ViewIds.ivVerticalScreenUserAvatar) { _, view, position ->
            val content = getItem(position)
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                CreationEvents.trackCreateElementClick(
                    "head_click",
                    "feed_recommend",
                    task_id = content?.taskId,
                    creation_id = content?.creationId,
                    content_id = content?.id,
                    share_id = content?.getTraceId()
                )
                ProfileRouter.openUserProfile(context, content?.userId)
            }
        }
        // Guests get a login exposure event before dispatch; the loading indicator shown for
        // logged-in users is dismissed by whichever callback, error or success, runs.
        addOnItemChildClickListener(ViewIds.llVerticalScreenVoted) { _, view, position ->
            if (!UserSessionStore.hasUserLogin()) {
                trackEvent("login_page_exposure") {
                    put("refer_element", "navigation_me")
                }

                ActivityRouter.dispatchToCurrentActivity()
                return@addOnItemChildClickListener
            }

            val feedVideoBean = getItem(position) ?: return@addOnItemChildClickListener
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                LoadingUtils.showLoading()
                // The current isVoted is sent with the request, and the explore type is mapped
                // one-to-one onto ObjectType, with a null type mapped to UNSPECIFIED.
                mExploreViewModel.like(
                    feedVideoBean.id,
                    when (feedVideoBean.type) {
                        EnumExploreType.MINI_VIDEO -> ObjectType.MINI_VIDEO
                        EnumExploreType.SHORT_FILM -> ObjectType.SHORT_FILM
                        EnumExploreType.MEDIA_ASSET -> ObjectType.MEDIA_ASSET
                        EnumExploreType.TUTORIAL -> ObjectType.TUTORIAL
                        EnumExploreType.IMAGE_ASSET -> ObjectType.IMAGE_ASSET
                        EnumExploreType.UNSPECIFIED, null -> ObjectType.UNSPECIFIED
                    },
                    feedVideoBean.isVoted,
                    { _, msg ->
                        ToastUtils.showToast(msg)
                        LoadingUtils.dismissLoading()
                    },
                    {
                        LoadingUtils.dismissLoading()
                        // 默认未点赞，点赞成功后本地数据+1，或 取消点赞成功后本地数据减 1
                        feedVideoBean.isVoted = feedVideoBean.isVoted.not()
                        feedVideoBean.voteCount = if (feedVideoBean.isVoted) {
                            feedVideoBean.voteCount + 1
                        } else {
                            feedVideoBean.voteCount - 1
                        }
                        // The payload lets RecyclerView deliver a partial rebind to the inner
                        // holder instead of a full rebind.
                        notifyItemChanged(position, "UPDATE_LIKE")

                        // Tracking runs after the flip, so the event name reflects the new state:
                        // a successful like reports "like".
                        CreationEvents.trackCreateElementClick(
                            if (feedVideoBean.isVoted) "like" else "unlike",
                            refSourceName = "feed_recommend",
                            task_id = feedVideoBean.taskId,
                            creation_id = feedVideoBean.creationId,
                            content_id = feedVideoBean.id,
                            share_id = feedVideoBean.getTraceId()
                        )
                    }
                )
            }
        }
        // Mirrors the like flow with isCollect and collectCount, and additionally shows a success
        // toast only when the item becomes collected.
        addOnItemChildClickListener(ViewIds.llVerticalScreenCollect) { _, view, position ->
            if (!UserSessionStore.hasUserLogin()) {
                trackEvent("login_page_exposure") {
                    put("refer_element", "navigation_me")
                }
                ActivityRouter.dispatchToCurrentActivity()
                return@addOnItemChildClickListener
            }

            val feedVideoBean = getItem(position) ?: return@addOnItemChildClickListener
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                LoadingUtils.showLoading()
                mExploreViewModel.collect(
                    feedVideoBean.id,
                    when (feedVideoBean.type) {
                        EnumExploreType.MINI_VIDEO -> ObjectType.MINI_VIDEO
                        EnumExploreType.SHORT_FILM -> ObjectType.SHORT_FILM
                        EnumExploreType.MEDIA_ASSET -> ObjectType.MEDIA_ASSET
                        EnumExploreType.TUTORIAL -> ObjectType.TUTORIAL
                        EnumExploreType.IMAGE_ASSET -> ObjectType.IMAGE_ASSET
                        EnumExploreType.UNSPECIFIED, null -> ObjectType.UNSPECIFIED
                    },
                    feedVideoBean.isCollect,
                    { _, msg ->
                        ToastUtils.showToast(msg)
                        LoadingUtils.dismissLoading()
                    },
                    {
                        LoadingUtils.dismissLoading()
                        // 默认未收藏，收藏成功后本地数据+1，或 取消收藏成功后本地数据减 1
                        feedVideoBean.isCollect = feedVideoBean.isCollect.not()
                        feedVideoBean.collectCount = if (feedVideoBean.isCollect) {
                            feedVideoBean.collectCount + 1
                        } else {
                            feedVideoBean.collectCount - 1
                        }
                        notifyItemChanged(position, "UPDATE_COLLECT")
                        // No toast is shown on uncollect; only the counter and tracking change.
                        if (feedVideoBean.isCollect) {
                            ToastUtils.showToastRes(StringResources.collect_success)
                        }
                        CreationEvents.trackCreateElementClick(
                            if (feedVideoBean.isCollect) "collect" else "uncollect",
                            refSourceName = "feed_recommend",
                            task_id = feedVideoBean.taskId,
                            creation_id = feedVideoBean.creationId,
                            content_id = feedVideoBean.id,
                            share_id = feedVideoBean.getTraceId()
                        )
                    }
                )
            }
        }

        // Sharing only needs login; a missing item still opens the share sheet with an empty id
        // and empty object type.
        addOnItemChildClickListener(ViewIds.tvVerticalScreenShare) { _, view, position ->
            val feedVideoBean = getItem(position)
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                // The enum name is lowercased for the share API, e.g. MINI_VIDEO becomes
                // "mini_video".
                val objectType = feedVideoBean?.type?.name?.lowercase() ?: ""
                ShareSDK.shareUrl(
                    context,
                    createShareParameters(
                        feedVideoBean?.id ?: "",
                        objectType = objectType,
                        bizId = "explore",
                        context,
                        owner = feedVideoBean?.userId,
                    ),
                    currentShareFactories = FactoryRegistry().apply {
                        // Adds a feedback channel to the share sheet, carrying the inner pager
                        // position as a string, e.g. "2".
                        register(
                            channel = ShareChannel.FEED_BACK,
                            factory = FeedbackActionFactory(
                                objectType = objectType,
                                feedbackMode = 1,
                                traceId = feedVideoBean?.getTraceId(),
                                interactionPosition = "$position"
                            ),
                        )
                    }
                )
                // Tracking needs the item's ids, so it is skipped when the item is null even
                // though the share sheet was shown.
                if (feedVideoBean != null) {
                    CreationEvents.trackCreateElementClick(
                        "share",
                        "feed_recommend",
                        task_id = feedVideoBean.taskId,
                        creation_id = feedVideoBean.creationId,
                        content_id = feedVideoBean.id,
                        share_id = feedVideoBean.getTraceId()
                    )
                }
            }
        }

        // Opening a topic has no login check; a missing item or themed event yields an empty topic
        // id.
        addOnItemChildClickListener(ViewIds.tagLayout) { _, view, position ->
            val feedVideoBean = getItem(position)
            RnRouterHelper.openTopic(
                context,
                feedVideoBean?.themedEvent?.id ?: "",
                fromPage = "feed_tab_page"
            )
            if (feedVideoBean != null) {
                CreationEvents.trackCreateElementClick(
                    "event_label_click",
                    "feed_recommend",
                    task_id = feedVideoBean.taskId,
                    creation_id = feedVideoBean.creationId,
                    content_id = feedVideoBean.id,
                    share_id = feedVideoBean.getTraceId()
                )
            }
        }

        // Needs both the bean and the laid-out inner holder; if the page's holder is not attached,
        // the click does nothing.
        addOnItemChildClickListener(ViewIds.create_info) { _, _, position ->
            val itemView = getViewHolder(position)
            getItem(position)?.let { feedVideoBean ->
                if (itemView != null) {
                    val videoHeight = itemView.binding.flVideo.measuredHeight
                    val videoWidth = itemView.binding.flVideo.measuredWidth
                    // Width over height of the video frame, e.g. 1080 by 1920 gives 0.5625, kept
                    // when the frame is resized during drag.
                    val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
                    val navigationHeight = ScreenUtils.getNavigationBarHeight()
                    // Drag heights beyond this value are subtracted from the video height in
                    // onDrag below.
                    val margin2IM = navigationHeight - videoHeight
                    val bitmap =
                        (itemView.binding.coverImage.drawable as? BitmapDrawable)?.bitmap
                    // isRecreate is true only for mini videos flagged as recreatable; isRemake is
                    // always true here.
                    val feedDetailsNewBean = FeedDetailsNewBean(
                        videoId = feedVideoBean.id,
                        coverBitmap = bitmap,
                        isRecreate = feedVideoBean.isRecreate && feedVideoBean.type == EnumExploreType.MINI_VIDEO,
                        isRemake = true
                    )
                    CreationEvents.trackCreateElementClick(
                        "create_label_click",
                        "feed_recommend",
                        task_id = feedVideoBean.taskId,
                        creation_id = feedVideoBean.creationId,
                        content_id = feedVideoBean.id,
                        share_id = feedVideoBean.getTraceId()
                    )
                    XPopup.Builder(context)
                        .isDestroyOnDismiss(false)
                        .hasShadowBg(true)
                        .setPopupCallback(object : SimpleCallback() {
                            // 弹窗上拉超过剩余空间时，按原比例缩小视频区域
                            override fun onDrag(
                                popupView: BasePopupView?,
                                height: Int,
                                progress: Float,
                                isKeyboardVisible: Boolean
                            ) {
                                // The outer videoHeight is captured once, so each drag is computed
                                // from the original size and resizes do not compound; e.g.
                                // margin2IM 500 and drag 700 give 200 extra, height 1920 becomes
                                // 1720, width 1720 × 0.5625 = 967.
                                val additionalHeight = if (height > margin2IM) {
                                    height - margin2IM
                                } else 0
                                val videoHeight = videoHeight - additionalHeight
                                val videoWidth = (videoHeight * videoRatio).toInt()
                                val layoutParams = itemView.binding.flVideo.layoutParams
                                layoutParams.height = videoHeight
                                layoutParams.width = videoWidth
                                itemView.binding.flVideo.layoutParams = layoutParams
                            }
                        })
                        .asCustom(
                            MiniVideoFeedDetailsPopupDialog(
                                context,
                                feedDetailsNewBean,
                                mExploreViewModel
                            ).apply {
                                // The popup's recreate action goes to remixCreate and its remake
                                // action goes to recreateCreation, the same paths as the inline
                                // buttons.
                                setOnRecreateCallback {
                                    remixCreate(feedVideoBean)
                                }
                                setOnRemakeCallback {
                                    recreateCreation(feedVideoBean)
                                }
                                // The popup reports its item label, which is tracked as the
                                // element event, or an empty string when null.
                                setOnItemClickCallback {
                                    CreationEvents.trackCreateElementClick(
                                        it ?: "",
                                        refSourceName = "feed_recommend",
                                        task_id = feedVideoBean.taskId,
                                        creation_id = feedVideoBean.creationId,
                                        content_id = feedVideoBean.id,
                                        share_id = feedVideoBean.getTraceId()
                                    )
                                }
                            }
                        )

                        .show()
                }
            }
        }

        // Debounced with a 2000 ms window; checks run in order: item present, login, network, and
        // each failure stops before any tracking.
        setDebouncedOnItemChildClick(ViewIds.ivVerticalScreenUserAdd, 2000L) { _, _, position ->
            val feedVideoBean = getItem(position) ?: return@setDebouncedOnItemChildClick
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDebouncedOnItemChildClick
            }
            if (!NetworkUtils.isInternetAvailable()) {
                ToastUtils.showToastRes(StringResources.network_error)
                return@setDebouncedOnItemChildClick
            }
            trackEvent("follow_click") {
                put("object_id", feedVideoBean.userId ?: "")
                put("click_type", "follow")
                put("page_name", "feed")
            }
            CreationEvents.trackCreateElementClick(
                "follow_button_click",
                refSourceName = "feed_recommend",

                task_id = feedVideoBean.taskId,
                creation_id = feedVideoBean.creationId,
                content_id = feedVideoBean.id,
                share_id = feedVideoBean.getTraceId()
            )
            // The follow payload is sent before the request returns. On success only a toast is
            // shown, and a failure shows the returned message.
            notifyItemChanged(position, "UPDATE_FOLLOW")
            // Only a success toast or the error message follows the request; no local follow state
            // is changed here.
            mExploreViewModel.follow(
                feedVideoBean.userId,
                false,
                { _, msg -> ToastUtils.showToast(msg) },
                {
                    ToastUtils.showToastRes(StringResources.already_followed)

                }
            )
        }

        // The remix button uses the same path as the popup's recreate callback.
        addOnItemChildClickListener(ViewIds.slSecondaryCreation) { _, _, position ->
            getItem(position)?.let {
                remixCreate(it)
            }
        }

        // The same button uses the same path as the popup's remake callback.
        addOnItemChildClickListener(ViewIds.same_sl) { _, _, position ->
            getItem(position)?.let {
                recreateCreation(it)
            }
        }
    }

    /**
     * Launches an agent task seeded from the item's remix source; REMIX2VIDEO items, compared by
     * typeName, get an unsupported toast, and items without prompts return silently.
     */
    private fun recreateCreation(feedVideoBean: FeedVideoBean) {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        if (feedVideoBean.taskType == TaskType.REMIX2VIDEO.typeName) {
            ToastUtils.showToast(context.getString(StringResources.assets_not_support))
            return
        }
        val aid = feedVideoBean.remixSource?.creationId
        val prompt = feedVideoBean.prompts ?: return
        val uri = feedVideoBean.remixSource?.uri
        // 未匹配到的任务类型回退为 auto2video
        val mTaskType = TaskType.entries.firstOrNull {
            it.name.equals(feedVideoBean.taskType, ignoreCase = true)
        } ?: TaskType.AUTO2VIDEO
        // A resolved REMIX2VIDEO is launched as VIDEO_REMIX; every other type is passed unchanged.
        val remixType = if (TaskType.REMIX2VIDEO == mTaskType) {
            TaskType.VIDEO_REMIX
        } else {
            mTaskType
        }
        // creation_id here is the remix source's creationId, not the item's own creationId as in
        // the other events.
        CreationEvents.trackCreateElementClick(
            "recreate_button_click",
            refSourceName = "feed_recommend",
            task_id = feedVideoBean.taskId,
            creation_id = aid,
            content_id = feedVideoBean.id,
            share_id = feedVideoBean.getTraceId()
        )
        AgentRouterHelper.startAgentTask(
            context,
            taskType = remixType,
            creationId = aid,
            sourceId = feedVideoBean.id,
            source = "inspiration",
            prompts = prompt,
            videoUrl = uri,
            feedback = "feed_recommend",
            event = mExploreViewModel.getThemeData(prompt.toMutableList()),
            style = feedVideoBean.remixMode?.name,
        )
        // Stops the inner video and cancels any pending page entry once the new screen is
        // launched.
        pause()
    }

    /**
     * Starts video generation from the item itself; creationId, videoUrl and prompts must all be
     * non-null, otherwise it returns before tracking.
     */
    private fun remixCreate(feedVideoBean: FeedVideoBean) {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val creationId = feedVideoBean.creationId ?: return
        val videoUrl = feedVideoBean.videoUrl ?: return
        val prompt = feedVideoBean.prompts ?: return
        CreationEvents.trackCreateElementClick(
            "remix_button_click",
            refSourceName = "feed_recommend",
            task_id = feedVideoBean.taskId,
            creation_id = creationId,
            content_id = feedVideoBean.id,
            share_id = feedVideoBean.getTraceId()
        )
        AgentRouterHelper.startVideoGeneration(
            context,
            creationId = creationId,
            sourceId = feedVideoBean.id,
            source = "inspiration",
            prompts = prompt,
            videoUrl = videoUrl,
            feedback = "feed_recommend",
            event = feedVideoBean.themedEvent,
        )
        pause()
    }


    /**
     * The seed bean from setViewPager; it is found by reference in handlePayloads and used as the
     * key for the related-list fetch.
     */
    private var item: FeedVideoBean? = null
    /**
     * Index of the last entered inner page, updated only inside the posted enter block; starts at
     * 0.
     */
    private var currentPosition: Int = 0
    /**
     * Time of the last inner page entry in milliseconds; 0 means no entry yet, which makes the
     * reported dwell 0.
     */
    private var pageEnterTime: Long = 0L
    /**
     * The posted entry work from onVideoPageEnter; it clears itself when run, and leave or pause
     * removes it.
     */
    private var pendingPageEnterRunnable: Runnable? = null
    private var circleNavigator: ScaleCircleNavigator? = null

    /**
     * Leaves the old page at once when the index changes, but enters the new page in a posted
     * block so its inner holder can be looked up after layout.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (currentPosition != position) {
                onInnerVideoPageLeave(currentPosition)
            }
            binding.vp2ViewPager.post {
                onInnerVideoPageEnter(position)
                currentPosition = position
            }
        }
    }

    /**
     * A null item is ignored and the previous list is kept; otherwise the adapter is attached and
     * the list is replaced by the single seed.
     */
    fun setViewPager(item: FeedVideoBean?) {
        if (item != null) {
            this.item = item
            binding.vp2ViewPager.adapter = adapter
            adapter.submitList(listOf(item))
        }
    }

    /**
     * The circle height is 6 dp converted to pixels, e.g. 18 px at density 3.0; the navigator is
     * kept so setRemixVideo can update its count later.
     */
    fun setIndicator() {
        val circleNavigator = ScaleCircleNavigator(binding.root.context)
        this.circleNavigator = circleNavigator
        val size = 6f
        this.circleNavigator?.circleHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            size,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
        this.circleNavigator?.normalCircleColor =
            ColorUtils.getColor(R.color.trans20)
        this.circleNavigator?.selectedCircleColor =
            ColorUtils.getColor(R.color.c_white)
        binding.tbIndicator.navigator = this.circleNavigator
        binding.vp2ViewPager.attachIndicatorCallback(binding.tbIndicator)
    }

    /**
     * Fetches only while the inner list holds at most one item, so later entries do not refetch
     * once related items were added; errors are ignored.
     */
    fun setRemixVideo(item: FeedVideoBean?) {
        if (adapter.itemCount <= 1 && item != null) {
            mExploreViewModel.getFeedRelativeList(
                item.id, null, { exploreRelativeBean ->
                    VLog.e(
                        "getFeedRelativeList",
                        "原始数据 ${adapter.itemCount} 父数据 ${exploreRelativeBean.parentAssets.size} 子数据 ${exploreRelativeBean.childAssets.size}"
                    )

                    if (exploreRelativeBean.parentAssets.isNotEmpty() || exploreRelativeBean.childAssets.isNotEmpty()) {
                        // Parents go before the seed and children after it: 2 parents and 3
                        // children give p1, p2, seed, c1, c2, c3, so the seed moves to index 2 and
                        // the indicator shows 6 circles.
                        adapter.addAll(
                            0,
                            exploreRelativeBean.parentAssets.toFeedVideosFromContent(type = item.type)
                                .toMutableList()
                        )
                        adapter.addAll(
                            exploreRelativeBean.childAssets.toFeedVideosFromContent(type = item.type)
                                .toMutableList()
                        )
                        circleNavigator?.circleCount = adapter.itemCount
                    } else {
                        // With no related items the indicator is set to 0 circles and the lone
                        // seed page shows no dots.
                        circleNavigator?.circleCount = 0
                    }
                    circleNavigator?.notifyDataSetChanged()
                }, { _, _ -> })
        }
    }

    /**
     * Hands an external player to the inner holder currently shown; a no-op if that holder is not
     * attached.
     */
    fun setTXVodPlayer(tXVodPlayerWrapper: TXVodPlayerWrapper) {
        getViewHolder(binding.vp2ViewPager.currentItem)?.setTXVodPlayer(
            tXVodPlayerWrapper
        )
    }

    /**
     * Records the entry time, reports exposure for the page's content and starts a new player for
     * it; the holder's own page-enter runs even when it has no data.
     */
    private fun onInnerVideoPageEnter(position: Int) {
        pageEnterTime = System.currentTimeMillis()

        val holder = getViewHolder(position)
        val content = holder?.data

        content?.let {
            // IMAGE_ASSET, MEDIA_ASSET, UNSPECIFIED and null types are all reported as
            // "mini_video".
            val type = when (content.type) {
                EnumExploreType.MINI_VIDEO -> "mini_video"
                EnumExploreType.SHORT_FILM -> "short_film"
                EnumExploreType.TUTORIAL -> "tutorial"
                else -> "mini_video"
            }
            TrackingEvents.submitShowWithTrace(
                submitId = content.id,
                traceId = content.traceId,
                submitType = type,
                feedMode = "immersive",
                showPosition = "feed_recommend",
                index = this@HomeRecommendVH.layoutPosition,
            )
            // A new player is created on every entry and started before it is attached to the
            // holder.
            val player = TXVodPlayerWrapper(context)
            player.startPlay(content)
            getViewHolder(position)?.setTXVodPlayer(player)
        }
        getViewHolder(position)?.onVideoPageEnter()
    }

    /**
     * Reports dwell only when the inner holder is attached; e.g. entered at 10000 ms and left at
     * 13500 ms gives 3500.
     */
    private fun onInnerVideoPageLeave(position: Int) {
        val viewHolder = getViewHolder(position)
        if (viewHolder != null) {
            val dwell = if (pageEnterTime > 0) {
                System.currentTimeMillis() - pageEnterTime
            } else {
                0L
            }
            CreationEvents.trackCreateElementClick(
                element_event = "stay",
                refSourceName = "feed_recommend",
                task_id = viewHolder.data?.taskId,
                creation_id = viewHolder.data?.creationId,
                content_id = viewHolder.data?.id,
                share_id = viewHolder.data?.traceId,
                dwellTime = dwell
            )
        }
        viewHolder?.onVideoPageLeave()
    }

    /**
     * Payloads from the outer adapter's partial rebind arrive here as a list, and each entry is
     * handled in turn.
     */
    fun handlePayloads(payloads: List<Any>) {
        payloads.forEach {
            when (it) {
                "UPDATE_USER",
                "UPDATE_FOLLOW",
                "UPDATE_LIKE",
                "UPDATE_COLLECT" -> {
                    // Every listed payload is forwarded to the seed item's index in the inner
                    // adapter, whichever inner page is showing. Unknown payloads are ignored.
                    val seedIndex = (0 until adapter.itemCount).firstOrNull { index ->
                        adapter.getItem(index) === item
                    } ?: 0
                    adapter.notifyItemChanged(seedIndex, it)
                }

                else -> Unit
            }
        }
    }

    fun getMExploreViewModel() = mExploreViewModel

    /**
     * Looks up the inner holder through the pager's first child, its internal RecyclerView;
     * returns null when that position is not bound or the holder is another type.
     */
    fun getViewHolder(position: Int): MiniVideoFeedNewAdapter.MiniVideoFeedViewHolder? {
        return (binding.vp2ViewPager
            .getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(position) as? MiniVideoFeedNewAdapter.MiniVideoFeedViewHolder
    }

    fun getBinding() = binding

    /**
     * Replaces any pending entry with a new posted one, so rapid enter calls run entry work once.
     * The posted block enters the current page, fetches related items and then registers the
     * page-change callback.
     */
    fun onVideoPageEnter() {
        pendingPageEnterRunnable?.let(binding.vp2ViewPager::removeCallbacks)
        pendingPageEnterRunnable = Runnable {
            pendingPageEnterRunnable = null
            onInnerVideoPageEnter(binding.vp2ViewPager.currentItem)
            setRemixVideo(item)
            binding.vp2ViewPager.registerOnPageChangeCallback(pageChangeCallback)
        }.also(binding.vp2ViewPager::post)
    }

    /**
     * Cancelling the pending entry keeps a not-yet-run entry from starting playback after leave;
     * dwell is reported immediately.
     */
    fun onVideoPageLeave() {
        pendingPageEnterRunnable?.let(binding.vp2ViewPager::removeCallbacks)
        pendingPageEnterRunnable = null
        onInnerVideoPageLeave(binding.vp2ViewPager.currentItem)
        // Unregistering is posted, so a page selection delivered before that message runs still
        // reaches the callback.
        binding.vp2ViewPager.post {
            binding.vp2ViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Also cancels a pending entry, so a pause right after onVideoPageEnter prevents that entry's
     * playback start.
     */
    fun pause() {
        pendingPageEnterRunnable?.let(binding.vp2ViewPager::removeCallbacks)
        pendingPageEnterRunnable = null
        getViewHolder(binding.vp2ViewPager.currentItem)?.pause()
    }

    /**
     * Only resumes the current inner holder; it does not repost page entry or exposure tracking.
     */
    fun resume() {
        getViewHolder(binding.vp2ViewPager.currentItem)?.play()
    }

    companion object {
        /**
         * Passed to the inner adapter's constructor.
         */
        const val TAG = "HomeRecommendAdapter"
    }
}

/*
 * Shows a vertical, full-screen pager of short videos opened either from a subject list or from a
 * user's own, liked, collected or visited works, and pages in more items as the user swipes near
 * the end. The launcher helpers store the starting list in companion fields, and initView reads it
 * back together with the intent extras. Page changes drive preloading, player assignment, the show
 * and stay events, and loadMore. Feed answers arrive through two view-model LiveData streams that
 * fill the adapter and update the flags mIsLoadData and mIsNoMoreData, which guard against
 * overlapping or useless requests. Item buttons for like, collect, share, follow and re-creation
 * are wired in the adapter's lazy initializer.
 */
package com.brivetia.feed.new3

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.click.setDebouncedOnItemChildClick
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.feed.MiniVideoFeedDetailsPopupDialog
import com.brivetia.feed.ViewIds
import com.brivetia.feed.cache.ImagePreloadManager
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.feed.databinding.ActivityMiniVideoFeedBinding
import com.brivetia.feed.toFeedVideos
import com.brivetia.log.VLog
import com.brivetia.model.FeedDetailsNewBean
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.ObjectType
import com.brivetia.model.TaskType
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.model.explore.ExploreFeedItem
import com.brivetia.model.share.ShareChannel
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.share.ShareSDK
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.NetworkUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.feedItemToFeedVideo
import com.brivetia.utils.extension.getTraceId
import com.brivetia.utils.extension.setDelayedClickListener
import kotlin.math.max
import kotlin.math.min
import playerpool.PlayerRegistry
import feed.player.PlayerPool
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import app.router.AgentRouterHelper
import router.ProfileRouter
import app.router.RnRouterHelper
import app.share.channel.FactoryRegistry
import app.share.channel.FeedbackActionFactory
import app.share.createShareParameters
import app.resources.StringResources
import app.event.tracking.CreationEvents
import app.event.tracking.TrackingEvents

/**
 * Host screen for the pager; the list lives in the adapter and paging state lives in the fields
 * below initListener.
 */
class MiniVideoFeedActivity : BaseFrameActivity<ActivityMiniVideoFeedBinding>() {

    companion object {
        private const val TAG = "MiniVideoFeedActivity"
        private const val SOURCE_MODE = "SOURCE_MODE"
        private const val POSITION = "POSITION"
        private const val NEXT_PAGE_TOKEN = "NEXT_PAGE_TOKEN"
        /**
         * Values of SOURCE_MODE; they pick which paging scheme loadMore and refresh use.
         */
        private const val MODE_SUBJECTS = 0
        private const val MODE_MINE = 1

        // Mine 模式相关 Key
        private const val MINE_CURRENT_PAGE = "MINE_CURRENT_PAGE"
        private const val MINE_TYPES = "MINE_TYPES"
        private const val MINE_HAS_MORE = "MINE_HAS_MORE"
        private const val MINE_SOURCE_TYPE_KEY = "MINE_SOURCE_TYPE"
        private const val MINE_USER_ID = "MINE_USER_ID"
        /**
         * Page size for every mine-mode request; the mine observer also uses it to work out
         * whether items remain.
         */
        private const val MINE_PAGE_SIZE = 36

        /**
         * Values of MINE_SOURCE_TYPE_KEY; loadMore maps each to a different view-model call.
         */
        const val MINE_SOURCE_PUBLISHED = 0
        const val MINE_SOURCE_LIKED = 1
        const val MINE_SOURCE_COLLECTED = 2
        const val MINE_SOURCE_VISITOR = 3

        // 使用内存缓存暂存对象列表
        private var feedList: List<ExploreFeedItem>? = null
        /**
         * Only one of feedList and feedBeanList is set at a time, because each launcher clears the
         * other. initView reads whichever matches the mode, and onDestroy clears both once the
         * screen is finishing.
         */
        private var feedBeanList: List<FeedVideoBean>? = null

        /**
         * 从专题进入沉浸页 (Subject)
         */
        fun startSubjectFeed(
            context: Context,
            subjectId: String?,
            list: List<ExploreFeedItem>?,
            position: Int,
            nextPageToken: String?
        ) {
            // 暂存一份副本到内存中
            feedList = list?.toMutableList()
            // Clears the mine-mode list so a previous launch cannot leak into this one.
            feedBeanList = null

            val extras = bundleOf(
                "subject_id" to subjectId,
                POSITION to position,
                NEXT_PAGE_TOKEN to nextPageToken,
                SOURCE_MODE to MODE_SUBJECTS
            )

            val intent = Intent(context, MiniVideoFeedActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }

            // The list is not put in the intent; only position, token and subject id travel as
            // extras.
            context.startActivity(intent)
        }

        /**
         * 从个人主页 (我的作品/喜欢/收藏) 进入沉浸页 (Mine)
         */
        fun startMineFeed(
            context: Context,
            list: List<FeedVideoBean>,
            position: Int,
            currentPage: Int,
            types: List<String>,
            hasMore: Boolean,
            sourceType: Int = MINE_SOURCE_PUBLISHED,
            userId: String? = null
        ) {
            // The list is copied, so later changes to the caller's list do not reach this screen.
            feedBeanList = list.toMutableList()
            feedList = null

            val extras = bundleOf(
                SOURCE_MODE to MODE_MINE,
                POSITION to position,
                MINE_CURRENT_PAGE to currentPage,
                MINE_TYPES to ArrayList(types),
                MINE_HAS_MORE to hasMore,
                MINE_SOURCE_TYPE_KEY to sourceType,
                MINE_USER_ID to userId
            )

            val intent = Intent(context, MiniVideoFeedActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }

            context.startActivity(intent)
        }
    }

    // initViewBinding
    override fun initViewBinding(): ActivityMiniVideoFeedBinding {
        return ActivityMiniVideoFeedBinding.inflate(layoutInflater)
    }

    /**
     * Built lazily on first use, which is initView assigning it to the pager. Every child-click
     * handler below looks up the item by adapter position and reads or changes that item in place.
     */
    private val adapter: MiniVideoFeedNewAdapter by lazy {
        val adapter = MiniVideoFeedNewAdapter(TAG)
        adapter.addOnItemChildClickListener(ViewIds.ivVerticalScreenUserAvatar) { _, _, position ->
            val item = adapter.getItem(position)
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@addOnItemChildClickListener
            }
            // Opens the profile even when the item is null; userId is then passed as null.
            ProfileRouter.openUserProfile(mContext, item?.userId)

            CreationEvents.trackFeedEvent(
                "head_click",
                "feed_recommend",
                /* taskId = */ item?.taskId,
                /* creationId = */ item?.creationId,
                /* objectId = */ item?.id,
                traceId = item?.getTraceId(),
            )
        }
        adapter.addOnItemChildClickListener(ViewIds.llVerticalScreenVoted) { _, _, position ->
            if (!UserSessionStore.hasUserLogin()) {
                Analytics.trackEvent("login_page_exposure") { put("refer_element", "navigation_me") }
                ActivityRouter.dispatchToCurrentActivity()
                return@addOnItemChildClickListener
            }
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener

            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@addOnItemChildClickListener
            }

            // Maps the feed's item type to the object type the like request expects; a null type
            // counts as UNSPECIFIED.
            val type = when (item.type) {
                null -> ObjectType.UNSPECIFIED
                EnumExploreType.MINI_VIDEO -> ObjectType.MINI_VIDEO
                EnumExploreType.SHORT_FILM -> ObjectType.SHORT_FILM
                EnumExploreType.MEDIA_ASSET -> ObjectType.MEDIA_ASSET
                EnumExploreType.TUTORIAL -> ObjectType.TUTORIAL
                EnumExploreType.IMAGE_ASSET -> ObjectType.IMAGE_ASSET
                EnumExploreType.UNSPECIFIED -> ObjectType.UNSPECIFIED
            }

            // The loading dialog is closed in both callbacks, so it stays up until the request
            // answers.
            LoadingUtils.show()
            // The current isVoted is sent as is, and the local state is flipped only on success.
            // For example, a liked item with voteCount 10 becomes unliked with 9, and only the
            // like part of the row is redrawn through the "UPDATE_LIKE" payload.
            mExploreViewModel.like(
                item.id,
                type,
                item.isVoted,
                onFailure = { errorId, msg ->
                    ToastUtils.showToast(msg)
                    LoadingUtils.dismiss()
                },
                onSuccess = {
                    LoadingUtils.dismiss()
                    val isVoted = !item.isVoted
                    item.isVoted = isVoted
                    item.voteCount = if (isVoted) item.voteCount + 1 else item.voteCount - 1
                    adapter.notifyItemChanged(position, "UPDATE_LIKE")

                    CreationEvents.trackFeedEvent(
                        eventType = if (isVoted) "like" else "unlike",
                        jumpFrom = "feed_recommend",
                        taskId = item.taskId,
                        creationId = item.creationId,
                        objectId = item.id,
                        traceId = item.getTraceId()
                    )
                })
        }

        adapter.addOnItemChildClickListener(ViewIds.llVerticalScreenCollect) { _, _, position ->

            if (!UserSessionStore.hasUserLogin()) {
                Analytics.trackEvent("login_page_exposure") { put("refer_element", "navigation_me") }
                ActivityRouter.dispatchToCurrentActivity()
                return@addOnItemChildClickListener
            }
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener

            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@addOnItemChildClickListener
            }

            // Same type mapping as the like handler, used here for the collect request.
            val type = when (item.type) {
                null -> ObjectType.UNSPECIFIED
                EnumExploreType.MINI_VIDEO -> ObjectType.MINI_VIDEO
                EnumExploreType.SHORT_FILM -> ObjectType.SHORT_FILM
                EnumExploreType.MEDIA_ASSET -> ObjectType.MEDIA_ASSET
                EnumExploreType.TUTORIAL -> ObjectType.TUTORIAL
                EnumExploreType.IMAGE_ASSET -> ObjectType.IMAGE_ASSET
                EnumExploreType.UNSPECIFIED -> ObjectType.UNSPECIFIED
            }
            LoadingUtils.show()
            // Sends the current isCollect and flips it only on success. A count of 5 becomes 6 on
            // collect or 4 on uncollect, and the success toast shows only when the item is now
            // collected.
            mExploreViewModel.collect(
                item.id,
                type,
                item.isCollect,
                onFailure = { errorId, msg ->
                    ToastUtils.showToast(msg)
                    LoadingUtils.dismiss()
                },
                onSuccess = {
                    LoadingUtils.dismiss()
                    val isCollect = !item.isCollect
                    item.isCollect = isCollect
                    item.collectCount = if (isCollect) item.collectCount + 1 else item.collectCount - 1
                    adapter.notifyItemChanged(position, "UPDATE_COLLECT")
                    if (item.isCollect) {
                        ToastUtils.showToastRes(StringResources.collect_success)
                    }

                    CreationEvents.trackFeedEvent(
                        eventType = if (isCollect) "collect" else "uncollect",
                        jumpFrom = "feed_recommend",
                        taskId = item.taskId,
                        creationId = item.creationId,
                        objectId = item.id,
                        traceId = item.getTraceId()
                    )
                })
        }

        adapter.addOnItemChildClickListener(ViewIds.tvVerticalScreenShare) { _, _, position ->
            val item = adapter.getItem(position)
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@addOnItemChildClickListener
            }
            // Lowercased enum name of the item type, or an empty string when the item or its type
            // is null; the same string goes into both the feedback factory and the share
            // parameters.
            val type = item?.type?.name?.lowercase() ?: ""
            // Registers a feedback action on the share sheet that carries the item type, its trace
            // id and its page position as a string.
            val actionFactory = FactoryRegistry().apply {
                register(
                    ShareChannel.FEED_BACK,
                    FeedbackActionFactory(
                        type,
                        1,
                        item?.getTraceId(),
                        position.toString()
                    )
                )
            }
            ShareSDK.shareUrl(
                adapter.context,
                createShareParameters(item?.id ?: "", type, "explore", adapter.context, item?.userId),
                actionFactory
            )
            item?.let { bean ->
                CreationEvents.trackFeedEvent(
                    eventType = "share",
                    jumpFrom = "feed_recommend",
                    taskId = bean.taskId,
                    creationId = bean.creationId,
                    objectId = bean.id,
                    traceId = bean.getTraceId()
                )
            }
        }

        adapter.addOnItemChildClickListener(ViewIds.tagLayout) { _, _, position ->
            val item = adapter.getItem(position)
            // With no themed event, an empty id is passed to openTopic.
            val id = item?.themedEvent?.id ?: ""
            RnRouterHelper.openTopic(adapter.context, id, "feed_tab_page")
            item?.let { bean ->
                CreationEvents.trackFeedEvent(
                    eventType = "event_label_click",
                    jumpFrom = "feed_recommend",
                    taskId = bean.taskId,
                    creationId = bean.creationId,
                    objectId = bean.id,
                    traceId = bean.getTraceId()
                )
            }
        }

        adapter.addOnItemChildClickListener(ViewIds.create_info) { _, _, position ->
            val holderBinder = getViewHolder(position) ?: return@addOnItemChildClickListener
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
            holderBinder.binding.apply {
                val height = flVideo.measuredHeight
                val width = flVideo.measuredWidth
                // Width over height of the video frame at the moment of the click, used to keep
                // its shape while the popup is dragged.
                val aspectRatio = width.toFloat() / height
                // Screen height left below the video frame. Drag values up to this amount do not
                // shrink the video.
                val halfAvailableHeight = ScreenUtils.getScreenHeight() - height
                val coverDrawable = holderBinder.binding.coverImage.drawable
                // The cover is handed to the popup only when the ImageView holds a BitmapDrawable;
                // otherwise coverBitmap is null.
                val coverBitmap = (coverDrawable as? BitmapDrawable)?.bitmap


                // 构建传递给弹框的数据 Bean
                val feedDetailsNewBean = FeedDetailsNewBean(
                    videoId = item.id,
                    coverBitmap = coverBitmap,
                    isRecreate = item.isRecreate && item.type == EnumExploreType.MINI_VIDEO,
                    isRemake = true
                )
                CreationEvents.trackFeedEvent(
                    eventType = "create_label_click",
                    jumpFrom = "feed_recommend",
                    taskId = item.taskId,
                    creationId = item.creationId,
                    objectId = item.id,
                    traceId = item.getTraceId()
                )

                val builder = XPopup.Builder(adapter.context)
                    .hasShadowBg(false)
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDrag(
                            popupView: BasePopupView?,
                            value: Int,
                            percent: Float,
                            upOrLeft: Boolean
                        ) {
                            // Shrinks the frame by however far the drag passes
                            // halfAvailableHeight. Example: height 1600 on a 2400 screen gives
                            // halfAvailableHeight 800; a drag value of 1000 gives residue 200, so
                            // the new height is 1400 and, with aspect 0.5625, the new width is
                            // 787.
                            val residue = if (value > halfAvailableHeight) {
                                value - halfAvailableHeight
                            } else {
                                0
                            }
                            val currentHeight = height - residue
                            val currentWidth = (currentHeight * aspectRatio).toInt()


                            flVideo.updateLayoutParams {
                                this.height = currentHeight
                                this.width = currentWidth
                            }
                        }
                    })
                val dialog = MiniVideoFeedDetailsPopupDialog(
                    mContext = adapter.context,
                    feedDetailsBean = feedDetailsNewBean,
                    mExploreViewModel = mExploreViewModel
                )
                // The recreate callback runs remixCreate, and the remake callback runs
                // recreateCreation.
                dialog.setOnRecreateCallback {
                    remixCreate(item)
                }
                dialog.setOnRemakeCallback {
                    recreateCreation(item)
                }
                dialog.setOnItemClickCallback { eventName ->
                    CreationEvents.trackFeedEvent(
                        eventType = eventName.orEmpty(),
                        jumpFrom = "feed_recommend",
                        taskId = item.taskId,
                        creationId = item.creationId,
                        objectId = item.id,
                        traceId = item.getTraceId()
                    )
                }
                builder.asCustom(dialog).show()
            }
        }

        // Debounced so that taps within 2000 ms of each other count once; login and network are
        // checked before any event or request.
        adapter.setDebouncedOnItemChildClick(ViewIds.ivVerticalScreenUserAdd, 2000L) { _, _, position ->
            val item = adapter.getItem(position) ?: return@setDebouncedOnItemChildClick
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDebouncedOnItemChildClick
            }
            if (!NetworkUtils.isInternetAvailable()) {
                ToastUtils.showToastRes(StringResources.network_error)
                return@setDebouncedOnItemChildClick
            }
            Analytics.trackEvent("follow_click") {
                put("object_id", item.userId.orEmpty())
                put("click_type", "follow")
                put("page_name", "feed")
            }
            CreationEvents.trackFeedEvent(
                eventType = "follow_button_click",
                jumpFrom = "feed_recommend",
                taskId = item.taskId,
                creationId = item.creationId,
                objectId = item.id,
                traceId = item.getTraceId()
            )
            // The row is refreshed before the request returns. A failed follow shows its message.
            adapter.notifyItemChanged(position, "UPDATE_FOLLOW")
            // The request is sent with isFollow set to false. A success only shows a toast; the
            // row update is the one already sent above.
            mExploreViewModel.follow(
                userName = item.userId,
                isFollow = false,
                onFailure = { _, msg -> ToastUtils.showToast(msg) },
                onSuccess = {
                    ToastUtils.showToastRes(StringResources.already_followed)
                }
            )
        }
        // Same entry as the popup's recreate callback.
        adapter.addOnItemChildClickListener(ViewIds.slSecondaryCreation) { _, _, position ->
            adapter.getItem(position)?.let {
                remixCreate(it)
            }
        }

        // Same entry as the popup's remake callback.
        adapter.addOnItemChildClickListener(ViewIds.same_sl) { _, _, position ->
            adapter.getItem(position)?.let {
                recreateCreation(it)
            }
        }
        adapter
    }


    /**
     * ViewPager2 keeps its pages in an internal RecyclerView at child 0. The lookup returns null
     * when the position has no bound holder, so every caller must handle null.
     */
    fun getViewHolder(position: Int): MiniVideoFeedNewAdapter.MiniVideoFeedViewHolder? {
        return (mBinding.vp2Video.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(position) as? MiniVideoFeedNewAdapter.MiniVideoFeedViewHolder
    }


    override fun initData() {
    }

    override fun initListener() {
        mBinding.titleBar.ivLeftImage.setDelayedClickListener {
            finish()
        }

        // Page changes drive paging, preloading and the enter and leave hooks, in that order.
        mBinding.vp2Video.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Loads the next page once the user reaches one of the last four items. With 20
                // items, selecting position 16 triggers it, and position 15 does not.
                if (position >= adapter.itemCount - 4 && !mIsLoadData && !mIsNoMoreData) {
                    loadMore()
                }
                // 预加载封面图和视频
                preload(adapter.items.toMutableList(), position)

                // Skipped when the same page is selected again, for example the first selection at
                // the starting position, so no stay event is sent for a page that was never left.
                if (currentPosition != position) {
                    // 旧页面离开
                    onVideoPageLeave(currentPosition)
                }

                // 新页面进入
                onVideoPageEnter(position)

                // 更新当前位置
                currentPosition = position
            }
        })
        // Pull-to-refresh and pull-up load share refresh and loadMore with the page-change trigger
        // above.
        mBinding.srlRefresh.setOnRefreshListener {
            refresh()
        }
        mBinding.srlRefresh.setOnLoadMoreListener {
            loadMore()
        }

        // Follow changes sent from anywhere in the app update every item by that user. A follow
        // redraws the row with "UPDATE_FOLLOW", and an unfollow redraws it with "UPDATE_USER".
        FlowEventBus.subscribe<Pair<String, Boolean>>("flow_event_user_follow", this) { value ->
            val id = value.first
            val isFollow = value.second
            adapter.items.forEachIndexed { index, feedVideoBean ->
                if (feedVideoBean.userId == id) {
                    feedVideoBean.isFollowing = isFollow
                    if (isFollow) {
                        adapter.notifyItemChanged(index, "UPDATE_FOLLOW")
                    } else {
                        adapter.notifyItemChanged(index, "UPDATE_USER")
                    }
                }
            }
        }
    }

    private val mExploreViewModel by viewModels<ExploreViewModel>()
    /**
     * Index of the page treated as on screen; it is set from the intent and then on every page
     * selection.
     */
    private var currentPosition: Int = 0
    /**
     * Page number sent with the next mine-mode request; it is replaced by each answer's nextPage.
     */
    private var mineCurrentPage: Int = 0
    private var mineTypes: List<String>? = null
    private var mineSourceType: Int = 0
    private var mineUserId: String? = null
    /**
     * Subject-mode paging cursor. A null value makes the next feed answer replace the list instead
     * of appending to it.
     */
    private var nextPageToken: String? = null
    /**
     * Subject id from the intent; when it is empty, subject-mode paging and refresh are switched
     * off.
     */
    private var id: String? = null

    // 记录页面进入时间，用于计算停留时间
    private var pageEnterTime: Long = 0L
    /**
     * Registers the handlers for both feed streams. Each success and each failure clears
     * mIsLoadData so that loadMore can run again.
     */
    override fun initObserver() {
        mExploreViewModel.feedListLiveData.observe(
            this,
            {},
            {
                val beans = it.list.toFeedVideos()

                // A null token means this answer is a first page after refresh, so the list is
                // replaced. The enter hook is then posted to run after the pager has laid out the
                // new items.
                if (nextPageToken == null) {
                    adapter.submitList(beans)
                    mBinding.vp2Video.post {
                        onVideoPageEnter(currentPosition)
                    }
                } else {
                    adapter.addAll(beans)
                }
                // The answer's token tells whether another page follows: an empty one ends the feed.
                val token = it.nextPageToken
                if (token != null && token.isEmpty()) {
                    mIsNoMoreData = true
                    mBinding.srlRefresh.setNoMoreData(true)
                } else {
                    mIsNoMoreData = false
                    mBinding.srlRefresh.setNoMoreData(false)
                }
                // Stored only after the check above, so the next answer still sees whether this
                // one was a first page.
                nextPageToken = it.nextPageToken
                mIsLoadData = false
                mBinding.srlRefresh.finishRefresh()
                mBinding.srlRefresh.finishLoadMore()
            },
            {
                // On failure the token and the list stay as they were, so the same page can be
                // asked for again.
                mIsLoadData = false
                mBinding.srlRefresh.finishRefresh()
                mBinding.srlRefresh.finishLoadMore()
            })

        mExploreViewModel.mineInspirationLiveData.observe(
            this,
            {},
            { response ->
                val beans = response.inspirations.mapNotNull { item ->
                    item.feedItemToFeedVideo()
                }
                // Mine answers are always appended, since refresh is turned off in mine mode.
                adapter.addAll(beans)

                // Items remain while the total is larger than the pages before this one plus this
                // answer. Example: total 80, page 1 and 36 items gives 36 + 36 = 72, so more
                // remain; page 2 with 8 items gives 72 + 8 = 80, which is not larger, so the feed
                // ends.
                if (response.total > mineCurrentPage * MINE_PAGE_SIZE + response.inspirations.size) {
                    mIsNoMoreData = false
                    mBinding.srlRefresh.setNoMoreData(false)
                } else {
                    mIsNoMoreData = true
                    mBinding.srlRefresh.setNoMoreData(true)
                }

                mineCurrentPage = response.nextPage

                mIsLoadData = false
                mBinding.srlRefresh.finishLoadMore()
            },
            {
                mIsLoadData = false
                mBinding.srlRefresh.finishLoadMore()
            })
    }


    /**
     * Player pool owned by this screen; it is created in initView and released in onDestroy.
     */
    private var mPlayerManager: PlayerPool? = null

    override fun initView() {
        super.initView()
        // Created before any page enter, because onPageSelectedMethod needs it to hand out
        // players.
        mPlayerManager = PlayerPool(this)
        val mode = intent.getIntExtra(SOURCE_MODE, MODE_SUBJECTS)
        sourceMode = mode
        currentPosition = intent.getIntExtra(POSITION, 0)
        mBinding.srlRefresh.setEnableScrollContentWhenLoaded(false)
        // Assigning the adapter here first builds the lazy adapter and its click handlers.
        mBinding.vp2Video.adapter = adapter

        if (mode == MODE_MINE) {
            mineCurrentPage = intent.getIntExtra(MINE_CURRENT_PAGE, 0)
            mineTypes = intent.getStringArrayListExtra(MINE_TYPES)
            mineSourceType = intent.getIntExtra(MINE_SOURCE_TYPE_KEY, MINE_SOURCE_PUBLISHED)
            mineUserId = intent.getStringExtra(MINE_USER_ID)
            val hasMore = intent.getBooleanExtra(MINE_HAS_MORE, false)

            // Mine mode only appends, so pull-to-refresh is turned off.
            mBinding.srlRefresh.setEnableRefresh(false)
            // 使用 FeedVideoBean
            adapter.submitList(feedBeanList)

            // With nothing more to load, the end state is posted so it is applied after the
            // refresh layout is ready.
            if (!hasMore) {
                mIsNoMoreData = true
                mBinding.srlRefresh.post {
                    mBinding.srlRefresh.finishLoadMoreWithNoMoreData()
                }
            }
        } else {
            nextPageToken = intent.getStringExtra(NEXT_PAGE_TOKEN)
            id = intent.getStringExtra("subject_id")
            // Without a subject id there is nothing to page or refresh, so both gestures are
            // disabled.
            if (TextUtils.isEmpty(id)) {
                mBinding.srlRefresh.setEnableRefresh(false)
                mBinding.srlRefresh.setEnableLoadMore(false)
            }

            // 使用 ExploreFeedItem 并转换
            adapter.submitList(feedList?.toFeedVideos())

            val token = nextPageToken
            // An empty token from the caller already marks the end of the feed; a null token
            // leaves paging open.
            if (token != null && token.isEmpty()) {
                mIsNoMoreData = true
                mBinding.srlRefresh.post {
                    mBinding.srlRefresh.finishLoadMoreWithNoMoreData()
                }
            }
        }

        // 设置初始位置，切换时不平滑滚动
        mBinding.vp2Video.setCurrentItem(currentPosition, false)
        mBinding.vp2Video.post {
            onVideoPageEnter(currentPosition)
        }

    }

    /**
     * Warms the image and video caches for the window from one item before index to two items
     * after it. Example: index 5 in a list of 10 covers items 4 to 7; index 0 covers items 0 to 2.
     */
    private fun preload(list: List<FeedVideoBean>, index: Int) {
        val start = max(0, index - 1)
        val end = min(list.size, index + 3)

        // 如果 start > end，直接返回，避免 subList 崩溃
        if (end < start) {
            return
        }

        val toPreload = list.subList(start, end)
        // 预缓存封面图
        val imageUrls = toPreload.mapNotNull { it.coverUrl }
        ImagePreloadManager.preloadImages(imageUrls.toMutableList())
        // 视频预加载
        val videosToPreload = toPreload.mapNotNull { it.videoUrl }

        VideoPreloader.preloadList(videosToPreload.toMutableList())

        VLog.d("视频预加载: $start 到 $end")
    }

    private var sourceMode: Int = MODE_SUBJECTS
    private var mIsLoadData = false
    private var mIsNoMoreData = false
    /**
     * Starts a new agent task from the item's prompts, with the same task type as the item. It
     * stops silently when the prompts are missing, and it pauses the current page after launching.
     */
    private fun recreateCreation(it: FeedVideoBean) {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        if (it.taskType == TaskType.REMIX2VIDEO.typeName) {
            ToastUtils.showToast(getString(StringResources.assets_not_support))
            return
        }
        val remixSourceId = it.remixSource?.creationId
        val firstPrompt = it.prompts
        if (firstPrompt == null) {
            return
        }
        val uri = it.remixSource?.uri
        // The item's task type string is matched to the enum name ignoring case; an unknown or
        // null string falls back to AUTO2VIDEO.
        val taskType = TaskType.entries.find { type ->
            type.name.equals(it.taskType, ignoreCase = true)
        } ?: TaskType.AUTO2VIDEO
        // REMIX2VIDEO items are started as VIDEO_REMIX tasks.
        val targetTaskType = if (taskType == TaskType.REMIX2VIDEO) {
            TaskType.VIDEO_REMIX
        } else {
            taskType
        }
        val taskId = it.id
        val remixMode = it.remixMode?.name
        CreationEvents.trackFeedEvent(
            eventType = "recreate_button_click",
            jumpFrom = "feed_recommend",
            taskId = it.taskId,
            creationId = remixSourceId,
            objectId = taskId,
            traceId = it.getTraceId()
        )
        AgentRouterHelper.startAgentTask(
            this,
            targetTaskType,
            remixSourceId,
            taskId,
            "inspiration",
            prompts = firstPrompt,
            videoUrl = uri,
            feedback = "mycreations",
            event = mExploreViewModel.getThemeData(firstPrompt.toMutableList()),
            style = remixMode
        )
        pause()
    }

    /**
     * Starts video generation from an existing creation. It needs creationId, videoUrl and
     * prompts, returns with no message if any is null, and pauses the current page after
     * launching.
     */
    private fun remixCreate(item: FeedVideoBean) {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val remixCreationId = item.creationId ?: return
        val remixVideoUrl = item.videoUrl ?: return
        val remixPrompts = item.prompts ?: return
        val taskId = item.id

        val themedEvent = item.themedEvent
        val inspirationTaskId = item.id

        CreationEvents.trackFeedEvent(
            eventType = "remix_button_click",
            jumpFrom = "feed_recommend",
            taskId = item.taskId,
            creationId = remixCreationId,
            objectId = taskId,
            traceId = item.getTraceId()
        )

        AgentRouterHelper.startVideoGeneration(
            this,
            remixCreationId,
            inspirationTaskId,
            "inspiration",
            remixPrompts,
            remixVideoUrl,
            feedback = "feed",
            event = themedEvent
        )
        pause()
    }

    /**
     * Shared by the page-change trigger and the pull-up gesture. The two flags keep a second
     * request from starting while one is in flight or after the end is reached.
     */
    fun loadMore() {
        if (mIsLoadData || mIsNoMoreData) return

        if (sourceMode == MODE_MINE) {
            mIsLoadData = true
            // Each source type calls its own view-model request with the same page, page size and
            // types. Only the visitor source also sends a user id.
            when (mineSourceType) {
                MINE_SOURCE_PUBLISHED -> mExploreViewModel.getMyInspirations(mineCurrentPage, MINE_PAGE_SIZE, mineTypes)
                MINE_SOURCE_LIKED -> mExploreViewModel.getMyLikeInspirations(mineCurrentPage, MINE_PAGE_SIZE, mineTypes)
                MINE_SOURCE_COLLECTED -> mExploreViewModel.getMyCollectedInspirations(mineCurrentPage, MINE_PAGE_SIZE, mineTypes)
                MINE_SOURCE_VISITOR -> mExploreViewModel.getUserInspirations(mineUserId, mineCurrentPage, MINE_PAGE_SIZE, mineTypes)
            }
        } else {
            // The loading flag is set only when a request is actually sent, so an empty id leaves
            // it false.
            if (TextUtils.isEmpty(id)) return
            mIsLoadData = true
            mExploreViewModel.getSubjectsFeedList(id, nextPageToken)
        }
    }

    override fun onDestroy() {
        // Keeps the cached lists while the activity is only being recreated, for example on
        // rotation, so the new instance can read them again in initView.
        if (isFinishing) {
            feedList = null
            feedBeanList = null
        }
        mPlayerManager?.releaseAll()
        PlayerRegistry.release(TAG)

        super.onDestroy()
    }

    /**
     * Keeps players only for the same window that preload uses, one item before to two after, and
     * gives the player for the current item to its holder when that holder is bound.
     */
    fun onPageSelectedMethod(mCurrentPosition: Int) {
        val items = adapter.items
        // Guards both subList and the index lookup against an empty list or a position that is out
        // of range.
        if (items.isNotEmpty() && mCurrentPosition < items.size) {
            val start = maxOf(0, mCurrentPosition - 1)
            val end = minOf(items.size, mCurrentPosition + 3)

            // 更新保留的播放器列表
            mPlayerManager?.updatePlayers(items.subList(start, end))
            val player = mPlayerManager?.getPlayer(items[mCurrentPosition])
            if (player != null) {
                val holder = getViewHolder(mCurrentPosition)
                holder?.setTXVodPlayer(player)
            }
        }
    }

    /**
     * Pausing and resuming follow the activity lifecycle, for whichever page currentPosition
     * names.
     */
    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    /**
     * Resets the stay timer, sends a show event, assigns players and then tells the holder it is
     * on screen. The players are assigned first, so the holder already has its player when
     * onVideoPageEnter runs.
     */
    fun onVideoPageEnter(position: Int) {
        // 记录进入时间
        pageEnterTime = System.currentTimeMillis()

        val holder = getViewHolder(position)
        holder?.let {
            val bean = it.data
            bean?.let { b ->
                val entityType = when (b.type) {
                    EnumExploreType.MINI_VIDEO -> "mini_video"
                    EnumExploreType.SHORT_FILM -> "short_film"
                    EnumExploreType.TUTORIAL -> "tutorial"
                    else -> "mini_video"
                }
                TrackingEvents.submitShowWithTrace(
                    submitId = b.id,
                    traceId = b.traceId,
                    submitType = entityType,
                    feedMode = "immersive",
                    showPosition = "feed_recommend",
                    index = position
                )
            }
        }
        onPageSelectedMethod(position)

        // 通知新页面进入
        getViewHolder(position)?.onVideoPageEnter()
    }

    /**
     * Sends a stay event for the page being left with the time since the last enter, or 0 when no
     * enter has been recorded. Nothing is sent when the holder is no longer bound.
     */
    fun onVideoPageLeave(position: Int) {
        val holder = getViewHolder(position)
        holder?.let {
            // 计算停留时间
            val stayDuration = if (pageEnterTime > 0) {
                System.currentTimeMillis() - pageEnterTime
            } else {
                0L
            }
            // 发送停留事件
            val bean = it.data
            CreationEvents.trackFeedEvent(
                eventType = "stay",
                jumpFrom = "feed_recommend",
                taskId = bean?.taskId,
                creationId = bean?.creationId,
                objectId = bean?.id,
                traceId = bean?.traceId,
                duration = stayDuration
            )

            it.onVideoPageLeave()
        }
    }

    fun pause() {
        getViewHolder(currentPosition)?.pause()
    }

    /**
     * Mine mode has nothing to reload, so it only ends the refresh animation. Subject mode resets
     * the token, which makes the answer replace the list from its first page.
     */
    fun refresh() {
        if (sourceMode == MODE_MINE) {
            mBinding.srlRefresh.finishRefresh()
        } else {
            nextPageToken = null
            mExploreViewModel.getSubjectsFeedList(id, nextPageToken)
        }
    }

    fun resume() {
        getViewHolder(currentPosition)?.play()
    }
}

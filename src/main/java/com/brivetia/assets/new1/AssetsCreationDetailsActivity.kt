/*
 * Shows one generated creation on a full-screen detail page. The creation ID arrives as an intent
 * extra, initData asks ExploreViewModel for its details, and initObserver stores the response and
 * fills the cover, topic tag, publish controls and a looping TXVodPlayer from it. Later actions
 * read that cached creationDetailResponse, so menu items, publish, remix and recreate clicked
 * before a response arrives see null fields. Playback pauses and resumes with the activity
 * lifecycle, and each onPause reports how long the page was in view. The More menu, the info popup
 * and the inline buttons all lead to the same delete, download, publish, remix and recreate paths.
 */
package com.brivetia.assets.new1

import com.lxj.xpopup.interfaces.SimpleCallback
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import app.event.tracking.CreationEvents
import app.resources.DrawableResources
import app.resources.StringResources
import app.router.AgentRouterHelper
import app.router.RnRouterHelper
import app.share.channel.FactoryRegistry
import app.share.channel.FeedbackActionFactory
import app.share.createShareParameters
import com.lxj.xpopup.core.BasePopupView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.brivetia.assets.StringResources as AssetsStringResources
import com.brivetia.assets.databinding.ActivityAssetsCreationsDetailsBinding
import com.brivetia.assets.download.DownloadDialogUtils
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.FeedbackActivity
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.dialog.MoreDialog
import com.brivetia.feed.MiniVideoFeedDetailsPopupDialog
import com.brivetia.model.CreationDetailResponse
import com.brivetia.model.FeedDetailsNewBean
import com.brivetia.model.Grade
import com.brivetia.model.MoreBean
import com.brivetia.model.TaskType
import com.brivetia.model.explore.RemixSource
import com.brivetia.model.share.ShareChannel
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.share.ShareSDK
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup
import org.json.JSONObject

/**
 * 作品详情页
 */
@SuppressLint("NotifyDataSetChanged")
class AssetsCreationDetailsActivity :
    BaseFrameActivity<ActivityAssetsCreationsDetailsBinding>() {

    companion object {

        const val TAG = "AssetsCreationFragment_TAG"
        /**
         * Intent extra key under which start stores the creation ID and from which the lazy id
         * reads it back.
         */
        const val EXTRA_CREATION_ID = "EXTRA_CREATION_ID"

        /**
         * Opens the detail page for one creation; if modelId is null, the extra holds null and id
         * later reads back null.
         */
        fun start(context: Context, modelId: String?) {
            val bundle = bundleOf(
                EXTRA_CREATION_ID.to(modelId)
            )
            context.startActivity(
                Intent(context, AssetsCreationDetailsActivity::class.java).apply {
                    bundle?.let {
                        putExtras(it)
                    }
                }
            )
        }
    }

    /**
     * Wall-clock milliseconds of the last onResume; it stays 0 until the first resume, so onPause
     * then reports a stay of 0 instead of time since the epoch.
     */
    private var pageEnterTime = 0L

    /**
     * Read once, on first use, from the launching intent; null when start was given null or the
     * extra is absent.
     */
    private val id by lazy {
        intent.getStringExtra(EXTRA_CREATION_ID)
    }

    /**
     * Last successful detail response; null until onSuccess in initObserver runs, and changed in
     * place when publishing succeeds, so the info popup later sees isPosted as true.
     */
    private var creationDetailResponse: CreationDetailResponse? = null

    /**
     * Assigned only in createVideo; until then pause, play and onDestroy call nothing on it and
     * only toggle views.
     */
    private var mVodPlayer: TXVodPlayer? = null

    private val mExploreViewModel: ExploreViewModel by viewModels()

    /**
     * Switches the video area to the Tencent view, hides the other player view, and starts looping
     * playback of the watermark-free URI. The cover image and progress indicator stay visible
     * until the listener receives play event 2003.
     */
    @OptIn(UnstableApi::class)
    private fun createVideo(it: CreationDetailResponse) {
        mBinding.includeVideo.tcvVideoView.isVisible = true
        mBinding.includeVideo.playerView.isVisible = false
        mVodPlayer = TXVodPlayer(this)
        mVodPlayer?.setPlayerView(mBinding.includeVideo.tcvVideoView)
        mVodPlayer?.startPlay(it.creation?.nomarkUri)
        mVodPlayer?.setLoop(true)

        mVodPlayer?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(p0: TXVodPlayer?, p1: Int, p2: Bundle?) {
                val playState = p1
                //首屏图片
                if (playState == 2003) {
                    mBinding.includeVideo.coverImage.isVisible = false
                    mBinding.includeVideo.progress.isVisible = false
                }
            }

            override fun onNetStatus(p0: TXVodPlayer?, p1: Bundle?) {

            }

        })
    }

    /**
     * Logs the page view and requests the details; the result does not come back here but through
     * creationDetail2LiveData, observed in initObserver.
     */
    override fun initData() {
        Analytics.trackEvent("page_view") {
            put("page_name", "mycreation_detail")
        }
        mExploreViewModel.getCreationDetail2(id)
    }

    override fun initListener() {
        // Builds the four-item menu anew on each click; MoreDialog hands back the chosen MoreBean
        // and the when below matches on its title resource, so each title added here must equal a
        // branch key.
        mBinding.titleBar.btnRight1.setDelayedClickListener {
            ArrayList<MoreBean>().apply {
                add(MoreBean(DrawableResources.common_ic_delete, StringResources.video_player_more_delete))
                add(
                    MoreBean(
                        DrawableResources.common_ic_download,
                        StringResources.video_player_more_download
                    )
                )
                add(MoreBean(DrawableResources.common_ic_feedback, StringResources.feed_back))
                add(MoreBean(DrawableResources.common_ic_share3, StringResources.share))

                MoreDialog.show(mContext, this) { moreBean ->
                    when (moreBean.title) {
                        StringResources.video_player_more_delete -> {
                            CommonDialog.CommonDialogBuilder().apply {
                                title = getString(AssetsStringResources.a_delete_title)
                                message = getString(AssetsStringResources.a_delete_hint)
                                leftText = getString(StringResources.cancel)
                                rightText = getString(StringResources.confirm)
                                // Runs only after the user confirms. The loading dialog covers the
                                // request; on success, other screens get the update_creation event
                                // and this page closes, and on failure the server message is shown
                                // and the page stays open.
                                rightAction = {
                                    LoadingUtils.showLoading()
                                    mExploreViewModel.deleteCreation(id, {
                                        LoadingUtils.hideLoading()
                                        FlowEventBus.post<Boolean>("update_creation", true)
                                        finish()
                                    }, { _, msg ->
                                        LoadingUtils.hideLoading()
                                        ToastUtils.showMessage(msg)
                                    })
                                }
                            }.show()
                        }

                        StringResources.video_player_more_download -> {
                            // Tracks the download before opening the dialog, with task, creation
                            // and trace IDs that are null if details have not loaded.
                            CreationEvents.trackMiniVideoInteraction("down", "creation_detail", creationDetailResponse?.task?.id, creationDetailResponse?.creation?.id, null, creationDetailResponse?.traceId)
                            setupDownloadClickListener()
                        }

                        StringResources.feed_back -> {
                            // The creation ID doubles as the feedback input content (empty string
                            // when id is null), while the JSON report receives id as it is plus
                            // the trace ID.
                            val show_input_content = id.orEmpty()
                            val feedbackBean = JSONObject().apply {
                                put("creation_id", id)
                                put("interaction_type", "feedback")
                                put("interaction_position", "creation_detail")
                                put("trace_id", creationDetailResponse?.traceId)
                            }
                            FeedbackActivity.launch(this@AssetsCreationDetailsActivity, "creation", show_input_content, 2, feedbackBean, getString(StringResources.feed_back_subtitle))
                        }
                        StringResources.share -> {
                            // Empty string when the details have not loaded or have no creator.
                            val userId = creationDetailResponse?.creation?.creatorId ?: ""

                            // A fresh registry per share maps the FEED_BACK share channel to a
                            // creation feedback action, so choosing feedback inside the share
                            // sheet goes through FeedbackActionFactory.
                            val channelFactoryRegistry = FactoryRegistry()
                            channelFactoryRegistry.register(ShareChannel.FEED_BACK, FeedbackActionFactory("creation", 1, "", ""))
                            ShareSDK.shareUrl(
                                this@AssetsCreationDetailsActivity,
                                createShareParameters(
                                    id ?: "",
                                    "creation",
                                    "creation",
                                    this@AssetsCreationDetailsActivity,
                                    userId,
                                ),
                                channelFactoryRegistry
                            )
                            CreationEvents.trackMiniVideoInteraction("share", "creation_detail", creationDetailResponse?.task?.id, creationDetailResponse?.creation?.id, null, creationDetailResponse?.traceId)
                        }
                    }
                }
            }
        }

        mBinding.titleBar.ivLeftImage.setDelayedClickListener {
            finish()
        }

        // Tapping anywhere on the video frame toggles between play and pause.
        mBinding.includeVideo.flVideo.setClickListener {
            playAndPause()
        }

        mBinding.includeVideo.feedInfoView.getCvPublish().setDelayedClickListener {
            LoadingUtils.showLoading()
            // Note the callback order: miniVideosSubmit takes the error callback first and the
            // success callback second, the reverse of deleteCreation above.
            mExploreViewModel.miniVideosSubmit(id, { _, msg ->
                LoadingUtils.dismissLoading()
                ToastUtils.showMessage(msg)
            }, {
                LoadingUtils.dismissLoading()
                FlowEventBus.post<Boolean>("update_creation", true)
                // Marks the cached response as posted so the info popup now offers remix instead
                // of publish, and swaps the publish button for the remix entry, matching the rule
                // in updateView.
                creationDetailResponse?.creation?.isPosted = true
                mBinding.includeVideo.feedInfoView.getCvPublish().isVisible = false
                mBinding.includeVideo.feedInfoView.getSlSecondaryCreation().isVisible = true
                // Recording the toast right after checking it means the next publish gets the
                // plain message until UserSessionStore deems the special one due again.
                val publishMessage = if (UserSessionStore.isDailyFirstPublishToastDue()) {
                    UserSessionStore.recordDailyFirstPublishToast()
                    StringResources.publish_success_first_daily
                } else {
                    StringResources.publish_success
                }
                ToastUtils.showMessage(publishMessage)
            })
        }

        mBinding.includeVideo.feedInfoView.getSlSecondaryCreation().setDelayedClickListener {
            remixCreate()
        }

        mBinding.includeVideo.feedInfoView.getSameSl().setDelayedClickListener {
            recreateCreation()
        }

        mBinding.includeVideo.feedInfoView.getTagLayout().setDelayedClickListener {
            // Opens the topic page for the themed event, passing an empty ID when the creation has
            // none.
            RnRouterHelper.openTopic(
                this,
                creationDetailResponse?.themedEvent?.id ?: "",
                "assets_tab_page"
            )
            CreationEvents.trackMiniVideoInteraction("event_label_click", "creation_detail", creationDetailResponse?.task?.id, creationDetailResponse?.creation?.id, null, creationDetailResponse?.traceId)
        }

        mBinding.includeVideo.feedInfoView.getCreateInfo().setDelayedClickListener {
            val videoHeight = mBinding.includeVideo.flVideo.measuredHeight
            val videoWidth = mBinding.includeVideo.flVideo.measuredWidth
            // Width over height of the video frame before the popup opens; for example, 1080 by
            // 1920 gives 0.5625, used to shrink the width in step with the height while dragging.
            val ratio = videoWidth / videoHeight.toFloat()
            // Screen height minus frame height, the drag distance the popup may travel before the
            // frame starts to shrink; for example, 2400 minus 1920 gives 480.
            val shouldClose = ScreenUtils.getScreenHeight() - videoHeight
            val coverDrawable = (mBinding.includeVideo.coverImage?.drawable ?: null) as? BitmapDrawable
            MiniVideoFeedDetailsPopupDialog(
                this,
                FeedDetailsNewBean(
                    task = creationDetailResponse?.task,
                    remixSource = RemixSource(creationDetailResponse?.remixSourceCreation?.textPrompt),
                    coverBitmap = coverDrawable?.bitmap,
                    // The popup offers what the page offers: publish before posting, remix after it,
                    // recreate and download always.
                    isPublish = creationDetailResponse?.creation?.isPosted != true,
                    isRecreate = creationDetailResponse?.creation?.isPosted == true,
                    isRemake = true,
                    isDownload = true
                )
            ).apply {
                // The names cross over: the popup's recreate callback runs remixCreate and its
                // remake callback runs recreateCreation, the same pairing as the inline
                // secondary-creation and same buttons.
                setOnRecreateCallback {
                    remixCreate()
                }
                setOnRemakeCallback {
                    recreateCreation()
                }
                setonDownloadCallback {
                    setupDownloadClickListener()
                }
                // Publishing from the popup replays the inline publish button's click, so both
                // routes share one request and one success handler.
                setonPublishCallback {
                    mBinding.includeVideo.feedInfoView.getCvPublish().performClick()
                }
                setOnItemClickCallback {
                    CreationEvents.trackMiniVideoInteraction(it ?: "", "creation_detail",
                        creationDetailResponse?.task?.id, creationDetailResponse?.creation?.id, null, creationDetailResponse?.traceId)
                }
                // Outside taps do not close the popup, and it is destroyed on dismiss, so every
                // tap on the info button builds a new popup from the current response fields.
                XPopup.Builder(this@AssetsCreationDetailsActivity)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDrag(
                            popupView: BasePopupView,
                            scrollY: Int,
                            scale: Float,
                            fromUser: Boolean
                        ) {
                            // With shouldClose 480, videoHeight 1920 and ratio 0.5625, a scrollY
                            // of 680 gives finalScrollY 200, height 1720 and width 967; any
                            // scrollY up to 480 leaves the frame at full size.
                            val finalScrollY = if (scrollY > shouldClose) {
                                scrollY - shouldClose
                            } else 0
                            //区域剩余高度
                            val surplusHeight = videoHeight - finalScrollY
                            //剩余宽度等比算
                            val surplusWidth = (surplusHeight * ratio).toInt()
                            // Assigning layoutParams back through the setter makes the view
                            // request a new layout with the changed size.
                            mBinding.includeVideo.flVideo.layoutParams =
                                mBinding.includeVideo.flVideo.layoutParams.apply {
                                    height = surplusHeight
                                    width = surplusWidth
                                }
                        }
                    })
                    .asCustom(this)
                    .show()
            }
        }
    }

    /**
     * Only success is handled; errors and loading leave the page as it is. Each success stores the
     * response, then fills the views and builds a new player from it.
     */
    override fun initObserver() {
        mExploreViewModel.creationDetail2LiveData.observe(
            this,
            onError = {
            },
            onSuccess = {
                creationDetailResponse = it
                updateView(it)
                updateDesc(it)
                createVideo(it)
            },
            onLoading = {
            })
    }

    override fun initView() {
        // Hides the feed info view's vertical-screen operation row on this page; actions come from
        // the title bar menu and the info view's other buttons.
        mBinding.includeVideo.feedInfoView.getLlVerticalScreenOperate().isVisible = false

    }

    override fun onDestroy() {
        // Stops the player before destroying its view, and both before super.onDestroy.
        mVodPlayer?.stopPlay(true) // true 代表清除最后一帧画面
        mBinding.includeVideo.tcvVideoView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pause()
        // Time since the last onResume, or 0 if the page never resumed; sent as the stay duration
        // even when the details never loaded.
        val elapsedTime = if (pageEnterTime > 0) (System.currentTimeMillis() - pageEnterTime) else 0L
        CreationEvents.trackMiniVideoInteraction(
            interactionType = "stay",
            interactionPosition = "creation_detail",
            taskId = creationDetailResponse?.task?.id,
            creationId = creationDetailResponse?.creation?.id,
            traceId = creationDetailResponse?.traceId,
            detailStaytime = elapsedTime,
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, when the player does not exist yet and only
        // the play icon is hidden; the stay timer restarts here.
        play()
        pageEnterTime = System.currentTimeMillis()
    }

    /**
     * 暂停
     */
    fun pause() {
        // Shows the play icon as the paused indicator; with no player yet, only the icon changes.
        mVodPlayer?.pause()
        mBinding.includeVideo.ivVerticalScreenPlay.isVisible = true
    }

    /**
     * 播放
     */
    fun play() {
        mVodPlayer?.resume()
        mBinding.includeVideo.ivVerticalScreenPlay.isVisible = false
    }

    fun playAndPause() {
        // A null player counts as not playing, so a tap before the video loads goes to play.
        if (mVodPlayer?.isPlaying == true) {
            pause()
        } else {
            play()
        }
    }

    fun setupDownloadClickListener() {
        // Passes one-element lists for this single creation; missing URIs become empty strings,
        // and premiumUser follows hasCopyright, which is false when unknown.
        DownloadDialogUtils.show(
            context = mContext,
            lifecycleOwner = lifecycleScope,
            ids = listOf(id.orEmpty()),
            downloadUrls = listOf(creationDetailResponse?.creation?.uri.orEmpty()),
            noMarkDownloadUrls = listOf(creationDetailResponse?.creation?.nomarkUri.orEmpty()),
            premiumUser = creationDetailResponse?.creation?.hasCopyright ?: false,
            taskId = creationDetailResponse?.task?.id,
            creationId = creationDetailResponse?.creation?.id,
        )
    }

    fun updateDesc(it: CreationDetailResponse) {
        val tag = it.themedEvent

        // Tag text is the themed event name, empty when there is none; updateTag then receives the
        // task type name and remix mode, either of which may be null.
        mBinding.includeVideo.feedInfoView.getTopicTagView().setText(tag?.name.orEmpty())
        mBinding.includeVideo.feedInfoView.getTopicTagView().updateTag(
            it?.task?.type?.typeName,
            it?.task?.input?.remixMode
        )
    }

    fun updateView(it: CreationDetailResponse) {
        // The AI-generated label and the early return both depend on isDomestic: when it is true,
        // publish and remix visibility stay as laid out; otherwise an unposted creation shows
        // publish and a posted one shows the remix entry.
        mBinding.includeVideo.feedInfoView.getTvAiGenerated().isVisible = AppInitializer.isDomestic()
        mBinding.includeVideo.coverImage.loadWithOptions(it.creation?.coverUri) { skipMemoryCache(false) }
        if (AppInitializer.isDomestic()) {
            return
        }
        mBinding.includeVideo.feedInfoView.getCvPublish().isVisible =
            !(it.creation?.isPosted ?: false)
        mBinding.includeVideo.feedInfoView.getSlSecondaryCreation().isVisible =
            (it.creation?.isPosted ?: false)
    }

    private fun recreateCreation() {
        // Without login, only ActivityRouter.dispatchToCurrentActivity runs and nothing is tracked
        // or launched.
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }

        // Recreating a REMIX2VIDEO task is refused with a toast.
        if (creationDetailResponse?.task?.type == TaskType.REMIX2VIDEO) {
            ToastUtils.showMessage(getString(StringResources.assets_not_support))
            return
        }

        // A REMIXED creation is recreated from its source: the task input creationId, else the
        // remix source creation's id; other grades use this creation's own id. A null here, or
        // missing prompts or input URL below, ends the method silently.
        val referenceId = when (creationDetailResponse?.creation?.grade) {
            //remix作品
            Grade.REMIXED -> creationDetailResponse?.task?.input?.creationId
                ?: creationDetailResponse?.remixSourceCreation?.id
            else -> creationDetailResponse?.creation?.id
        }
        referenceId ?: return
        val taskPrompts = creationDetailResponse?.task?.input?.prompts ?: return

        // Follows the same grade split as referenceId: the remix source's URI for REMIXED, this
        // creation's URI otherwise.
        val taskInputUrl = when (creationDetailResponse?.creation?.grade) {
            //remix作品
            Grade.REMIXED -> creationDetailResponse?.remixSourceCreation?.uri
            else -> creationDetailResponse?.creation?.uri
        } ?: return

        // A missing task type defaults to AUTO2VIDEO.
        var type = creationDetailResponse?.task?.type
        if (type == null) {
            type = TaskType.AUTO2VIDEO
        }
        // Enum name of the remix mode, passed as the agent task style; null when the task has
        // none.
        val taskMode = creationDetailResponse?.task?.input?.remixMode?.name

        if (type == TaskType.REMIX2VIDEO) {
            type = TaskType.VIDEO_REMIX
        }

        CreationEvents.trackMiniVideoInteraction("recreate_button_click", "creation_detail", creationDetailResponse?.task?.id, creationDetailResponse?.creation?.id, null, creationDetailResponse?.traceId)
        // creationId and sourceId both receive referenceId, and the view model derives the theme
        // event from the prompts.
        AgentRouterHelper.startAgentTask(
            this,
            taskType = type,
            creationId = referenceId,
            sourceId = referenceId,
            prompts = taskPrompts,
            videoUrl = taskInputUrl,
            source = "mycreations",
            event = mExploreViewModel.getThemeData(taskPrompts.toMutableList()),
            style = taskMode,
        )
        // Pauses playback after handing off to the agent task flow.
        pause()
    }

    /**
     * Uses the same login gate as recreateCreation. An originTaskType of VIDEO_REMIX takes its
     * reference from the task input creationId, and any other type takes this creation's own id.
     * Unlike recreateCreation, the video URL is always this creation's own URI, and no task type
     * is passed.
     */
    private fun remixCreate() {
        if (!UserSessionStore.hasUserLogin()) {
            ActivityRouter.dispatchToCurrentActivity()
            return
        }

        val referenceId = when (creationDetailResponse?.creation?.originTaskType) {
            TaskType.VIDEO_REMIX -> creationDetailResponse?.task?.input?.creationId
            else -> creationDetailResponse?.creation?.id
        }
        referenceId ?: return
        val taskPrompts = creationDetailResponse?.task?.input?.prompts ?: return

        // A missing URI, like a missing reference or prompts, ends the method before anything is
        // tracked.
        val taskInputUrl = creationDetailResponse?.creation?.uri ?: return

        CreationEvents.trackMiniVideoInteraction("remix_button_click", "creation_detail", creationDetailResponse?.task?.id, creationDetailResponse?.creation?.id, null, creationDetailResponse?.traceId)
        AgentRouterHelper.startVideoGeneration(
            this,
            creationId = referenceId,
            sourceId = referenceId,
            prompts = taskPrompts,
            videoUrl = taskInputUrl,
            source = "mycreations",
            event = mExploreViewModel.getThemeData(taskPrompts.toMutableList()),
        )

        // Pauses after starting generation so the video does not keep playing behind the next
        // screen.
        pause()
    }
}

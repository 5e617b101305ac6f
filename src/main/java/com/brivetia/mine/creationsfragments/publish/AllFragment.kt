/*
 * Shows the user's published creations across five content types and opens the published feed from
 * this list. requestData loads pages into inspirationsAllLiveData. The list is reloaded when a
 * submit-success event arrives on the flow bus or a like or unlike succeeds. When the list is
 * empty, the action opens a dialog that offers submitting, picking a video, or exporting one. An
 * exported video passes size and duration checks before it is opened.
 */
package com.brivetia.mine.creationsfragments.publish

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.dialog.ModelSelectionDialog
import com.brivetia.feed.InspVerticalFeedFragment
import com.brivetia.mine.creationsfragments.MineCreationsFragment
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.model.MineTaskListItemResponse
import com.brivetia.model.PlanType
import com.brivetia.model.explore.FeedItem
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.TrackingUtil
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.VideoUtils
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job
import media.selectExportVideo
import navigation.SubmitNavigator
import analytics.Analytics as EventTracker
import com.brivetia.R

@SensorsDataFragmentTitle(title = "my_published_page")
class AllFragment : MineCreationsFragment(){
    override val emptyActionText: Int = 0

    override val emptyHint: Int
        get() = R.string.mine_submit_empty_hint

    override val position: String
        get() = "my_published_page"
    /**
     * Pages requested by requestData are published here, and the base class reads this same
     * instance.
     */
    override val liveData: StateLiveData<MineTaskListItemResponse>
        get() = mMineViewModel.inspirationsAllLiveData

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    /**
     * The shared static feed list is replaced before launching, so the new screen reads exactly
     * this fragment's loaded items. Launching first would show stale items from whichever list
     * filled it last.
     */
    override fun gotoFeed(feeds: List<FeedItem>, position: Int) {

        InspVerticalFeedFragment.feeds.clear()
        InspVerticalFeedFragment.feeds.addAll(feeds)

        // These five types must stay in step with requestData, so the feed can page on from
        // currentPage with the same filter.
        PublishedFeedActivity.launch(
            requireContext(),
            position,
            currentPage,
            listOf(
                "media_asset",
                "short_film",
                "tutorial",
                "image_asset",
                "mini_video",
            ),
            hasMore()
        )
    }

    override fun initData() {
        super.initData()
        // A submit finished elsewhere reloads this list, so the new item appears without manual
        // refresh.
        FlowEventBus.observeEvent<Boolean>("flow_event_submit_success", this){
            refreshMyCreation()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Likes and unlikes change counts on shown items, so either success notice triggers a full
        // reload. All other actions are ignored.
        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner){
            when(it.action){
                ActionNoticeEnum.LIKE_SUCCESS,ActionNoticeEnum.UNLIKE_SUCCESS -> refreshMyCreation()
                else -> {}
            }
        }
    }

    override fun onEmptyClicked() {
        EventTracker.trackEvent("submit_click"){
            put("submit_position", "details_submit")
        }
        val info = TrackingUtil.userInfo()
        // mineVideo is true only when user info exists and either carries the createTutorial tag
        // or has a PREMIUM or ULTIMATE plan. Null user info always yields false.
        val mineVideo = info != null && (info.tags.contains("createTutorial")
                || listOf(PlanType.PREMIUM, PlanType.ULTIMATE).contains(info.subsPlan))
        // The second callback opens the system picker for videos only. If pickMedia is null, the
        // tap does nothing.
        val dialog = ModelSelectionDialog(
            requireContext(),
            mineVideo,
            { SubmitNavigator.openSubmit(requireContext(), null, null) }, { pickMedia?.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.VideoOnly)) }) {
            selectExportVideo({
                // 检查视频大小，超出部分给予提示并告警信息
                if (VideoUtils.getVideoSize(it).toDouble() / (1024 * 1024) > 100) {
                    ToastUtils.show(getString(R.string.inspiration_submitted_failed_video_size))
                    return@selectExportVideo
                }

                // 检查视频时长
                val duration = VideoUtils.getDuration(it) ?: 0f
                // The bounds are 15000 and 1800000 in the units getDuration returns. Only a value
                // within both bounds reaches openVideo.
                if (duration < 15 * 1000) {
                    ToastUtils.show(getString(R.string.inspiration_submitted_failed_video_duration_limit))
                    return@selectExportVideo
                }
                if (duration > 30 * 60 * 1000) {
                    ToastUtils.show(getString(R.string.inspiration_submitted_failed_video_duration))
                    return@selectExportVideo
                }
                SubmitNavigator.openVideo(requireContext(), it)
            })
        }
        dialog.show()

    }

    /**
     * The type filter here matches the list passed to the feed in gotoFeed.
     */
    override fun requestData(page: Int, size: Int): Job {
        return mMineViewModel.getMyInspirations(requireContext(), page, size, listOf("media_asset", "short_film", "tutorial", "image_asset", "mini_video"), liveData)
    }
}

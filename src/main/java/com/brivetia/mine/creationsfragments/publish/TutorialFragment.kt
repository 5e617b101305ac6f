/*
 * Lists the user's published tutorials and lets eligible users start a new submission from the
 * empty state. Requests use the "tutorial" type and the tutorial live data, with the same refresh
 * triggers as the short film list. Opening an item fills the static feed list before launching the
 * published feed screen. A picked video is checked for size and duration, and only one that clears
 * every check is passed to the video submit route.
 */
package com.brivetia.mine.creationsfragments.publish

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.feed.InspVerticalFeedFragment
import com.brivetia.mine.creationsfragments.MineCreationsFragment
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.model.MineTaskListItemResponse
import com.brivetia.model.PlanType
import com.brivetia.model.explore.FeedItem
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserInfoStore
import com.brivetia.utils.VideoUtils
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job
import media.pickMedia
import router.HubRouter
import com.brivetia.R.string as LR
class TutorialFragment : MineCreationsFragment() {

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    override fun getEmptyActionText(): Int {
        // Action text is offered only when a current user exists and either carries the
        // "createTutorial" tag or is on the PREMIUM or ULTIMATE plan. For example, a PREMIUM user
        // with no tags gets the submit text, while a user on another plan without the tag, or no
        // user at all, gets 0.
        UserInfoStore.getCurrentUserInfo()?.let {
            if (it.tags.contains("createTutorial") || listOf(PlanType.PREMIUM, PlanType.ULTIMATE).contains(it.subsPlan)) {
                return LR.mine_submit_empty_action_text
            }
        }
        return 0
    }

    override fun getEmptyHint(): Int {
        // No hint resource is given for this empty state, unlike the short film list.
        return 0
    }

    override fun getLiveData(): StateLiveData<MineTaskListItemResponse> {
        return mMineViewModel.inspirationsTutorialLiveData
    }

    override fun getPosition(): String {
        return "my_published_page"
    }

    override fun gotoFeed(feeds: List<FeedItem>, position: Int) {
        // Replaces the static list's contents so the feed screen opens on this list, with the
        // tapped index passed as position.
        InspVerticalFeedFragment.feedItemList.clear()
        InspVerticalFeedFragment.feedItemList.addAll(feeds)
        PublishedFeedActivity.launch(
            requireContext(),
            position,
            currentPage,
            listOf("tutorial"),
            hasMore()
        )
    }

    override fun initData() {
        super.initData()
        FlowEventBus.observe(
            "flow_event_submit_success",
            this@TutorialFragment
        ) {
            refreshMyCreation()
        }
    }

    override fun initObserver() {
        super.initObserver()
        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner) {
            when (it.getActionNotice()) {
                ActionNoticeEnum.LIKE_SUCCESS, ActionNoticeEnum.UNLIKE_SUCCESS -> {
                    refreshMyCreation()
                }

                else -> {}
            }
        }
    }

    override fun onEmptyClicked() {
        pickMedia({
            // Reject videos that are too large, too short or too long
            val videoSize = VideoUtils.getVideoSize(it)
            // Dividing by 1048576 turns bytes into mebibytes. For example, 150,000,000 bytes is
            // about 143.05, over the 100 limit, so the size toast shows; exactly 100.0 still
            // passes.
            val sizeMb = videoSize / 1048576.0
            if (sizeMb > 100.0) {
                ToastUtils.showToast(getString(LR.inspiration_submitted_failed_video_size))
                return@pickMedia
            }

            // An unknown duration counts as 0 and is then rejected by the minimum check.
            val duration = VideoUtils.getVideoDuration(it) ?: 0f
            // Accepted durations run from 15000 to 1800000 inclusive, in the units VideoUtils
            // returns. For example, 14999 fails here and 1800000 passes the upper check.
            if (duration < 15000f) {
                ToastUtils.showToast(getString(LR.inspiration_submitted_failed_video_duration_limit))
                return@pickMedia
            }

            if (duration > 1800000f) {
                ToastUtils.showToast(getString(LR.inspiration_submitted_failed_video_duration))
                return@pickMedia
            }
            // Reached only when the size check and both duration checks pass; each failure returns
            // early from the picker callback after its toast.
            HubRouter.openVideoSubmit(requireActivity(), it)
        })
    }

    override fun requestData(page: Int, pageSize: Int): Job {
        // Results are written into the tutorial live data returned by getLiveData, filtered to the
        // "tutorial" type.
        return mMineViewModel.getMyInspirations(
            requireContext(),
            page,
            pageSize,
            listOf("tutorial"),
            getLiveData()
        )
    }

}

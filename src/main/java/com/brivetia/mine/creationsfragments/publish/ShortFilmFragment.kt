/*
 * Lists the user's published short films and opens the tapped one in the published feed screen.
 * Data is requested with the "short_film" type into the view model's short-film live data. The
 * list reloads after a submit-success bus event or a like or unlike success notice. The feed items
 * travel through the static list on the vertical feed fragment, so that list must be filled before
 * the screen is launched.
 */
package com.brivetia.mine.creationsfragments.publish

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.feed.InspVerticalFeedFragment
import com.brivetia.mine.creationsfragments.MineCreationsFragment
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.model.MineTaskListItemResponse
import com.brivetia.model.explore.FeedItem
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job
import com.brivetia.R.string as LR
import tracker.UserTracker

class ShortFilmFragment : MineCreationsFragment() {

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    override fun getEmptyActionText(): Int {
        return 0
    }

    override fun getEmptyHint(): Int {
        return LR.mine_submit_empty_hint
    }

    override fun getLiveData(): StateLiveData<MineTaskListItemResponse> {
        return mMineViewModel.inspirationsShortFilmLiveData
    }

    override fun getPosition(): String {
        return "my_published_page"
    }

    override fun gotoFeed(feeds: List<FeedItem>, position: Int) {
        // Clearing first replaces whatever an earlier list left there instead of appending to it,
        // since the intent carries only position, page, more flag and type.
        InspVerticalFeedFragment.feedItemList.clear()
        InspVerticalFeedFragment.feedItemList.addAll(feeds)
        PublishedFeedActivity.launch(
            requireContext(),
            position,
            currentPage,
            listOf("short_film"),
            hasMore()
        )
    }

    override fun initData() {
        super.initData()
        FlowEventBus.observe(
            "flow_event_submit_success",
            this@ShortFilmFragment
        ) {
            // Reloads the list whenever a "flow_event_submit_success" event arrives while this
            // fragment observes the bus.
            refreshMyCreation()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Only like and unlike successes trigger a reload; every other action notice is ignored.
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
        // The click is recorded with its position before the picker is asked to open.
        UserTracker.track("submit_click") {
            put("submit_position", "submit_inspiration")
        }
        // The picker is limited to videos; if pickMedia is null nothing opens, but the click has
        // still been tracked.
        pickMedia?.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.VideoOnly
            )
        )
    }

    override fun requestData(page: Int, pageSize: Int): Job {
        // Results are written into the same live data that getLiveData returns, filtered to the
        // "short_film" type.
        return mMineViewModel.getMyInspirations(
            requireContext(),
            page,
            pageSize,
            listOf("short_film"),
            getLiveData()
        )
    }


}

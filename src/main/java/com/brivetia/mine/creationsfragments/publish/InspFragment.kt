/*
 * Shows published creations of three content types: media_asset, image_asset and mini_video.
 * requestData loads them into inspirationsInspLiveData, and tapping an item opens the published
 * feed with the same filter. The list reloads on a submit-success bus event or on a like or unlike
 * success. When the list is empty, the action goes straight to the submit screen.
 */
package com.brivetia.mine.creationsfragments.publish

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.feed.InspVerticalFeedFragment
import com.brivetia.mine.creationsfragments.MineCreationsFragment
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.model.MineTaskListItemResponse
import com.brivetia.model.explore.FeedItem
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job
import navigation.SubmitNavigator
import analytics.Analytics as EventTracker
import com.brivetia.R

class InspFragment : MineCreationsFragment(){
    override val emptyActionText: Int = 0
    override val emptyHint: Int
        get() = R.string.mine_submit_empty_hint

    override val liveData: StateLiveData<MineTaskListItemResponse>
        get() = mMineViewModel.inspirationsInspLiveData

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    override val position: String
        get() = "my_published_page"

    /**
     * The shared static feed list is refilled before launch, so the feed screen shows these items.
     * The three types must match requestData so later pages follow the same filter.
     */
    override fun gotoFeed(feeds: List<FeedItem>, position: Int) {

        InspVerticalFeedFragment.feeds.clear()
        InspVerticalFeedFragment.feeds.addAll(feeds)

        PublishedFeedActivity.launch(
            requireContext(),
            position,
            currentPage,
            listOf(
                "media_asset",
                "image_asset",
                "mini_video",
            ),
            hasMore()
        )
    }

    override fun initData() {
        super.initData()
        FlowEventBus.observeEvent<Boolean>("flow_event_submit_success", this){
            refreshMyCreation()
        }
    }

    override fun initObserver() {
        super.initObserver()
        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner){
            when(it.action){
                ActionNoticeEnum.LIKE_SUCCESS,ActionNoticeEnum.UNLIKE_SUCCESS -> refreshMyCreation()
                else -> {}
            }
        }
    }

    /**
     * Unlike the all-types list, no selection dialog appears here: the click is tracked with
     * submit_inspiration and the submit screen opens directly.
     */
    override fun onEmptyClicked() {
        EventTracker.trackEvent("submit_click"){
            put("submit_position", "submit_inspiration")
        }
        SubmitNavigator.openSubmit(requireContext(), null, null)
    }

    /**
     * Results go into this fragment's own liveData, separate from the all-types list.
     */
    override fun requestData(page: Int, size: Int): Job {
        return mMineViewModel.getMyInspirations(requireContext(), page, size, listOf("media_asset", "image_asset", "mini_video"), liveData)
    }
}

/*
 * Shows the user's published creations in one of four tabs, chosen by a PublishedFragmentType kept
 * in the fragment arguments. That type picks the view-model StateLiveData the base list reads, the
 * request types sent to getMyInspirations and the empty-state hint. The list reloads on a
 * submit-success event from FlowEventBus and on each LIKE_SUCCESS or UNLIKE_SUCCESS notice.
 * Tapping an item opens MiniVideoFeedActivity with the videos and the current paging state.
 */
package com.brivetia.mine.creationsfragments.publish

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.feed.new3.MiniVideoFeedActivity
import com.brivetia.mine.R
import com.brivetia.mine.creationsfragments.MineCreationsFragment
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.model.MineTaskListItemResponse
import com.brivetia.model.explore.FeedItem
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.feedItemToFeedVideo
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job

class PublishedFragment : MineCreationsFragment() {

    companion object {
        private const val ARG_FRAGMENT_TYPE = "arg_fragment_type"
        
        /**
         * The enum is stored by its name as a plain string, which the fragmentType property turns
         * back into the enum.
         */
        fun newInstance(fragmentType: PublishedFragmentType): PublishedFragment {
            val fragment = PublishedFragment()
            val args = bundleOf(ARG_FRAGMENT_TYPE to fragmentType.name)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read on first access. Missing arguments fall back to ALL. An unknown name makes valueOf
     * throw IllegalArgumentException.
     */
    private val fragmentType: PublishedFragmentType by lazy {
        val typeName = arguments?.getString(ARG_FRAGMENT_TYPE) ?: PublishedFragmentType.ALL.name
        PublishedFragmentType.valueOf(typeName)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    /**
     * Only TUTORIAL returns 0 instead of a string resource. Every other type shows the submit
     * hint.
     */
    override fun getEmptyHint(): Int {
        return when (fragmentType) {
            PublishedFragmentType.TUTORIAL -> 0
            else -> R.string.mine_submit_empty_hint
        }
    }

    override fun getEmptyActionText(): Int {
        return 0
    }

    override fun getPosition(): String {
        return "my_published_page"
    }

    /**
     * The getter runs on every access, but fragmentType never changes, so each access returns the
     * same view-model LiveData. requestData hands this same instance to the view model.
     */
    override val liveData: StateLiveData<MineTaskListItemResponse> get() = when (fragmentType) {
        PublishedFragmentType.ALL -> mMineViewModel.inspirationsAllLiveData
        PublishedFragmentType.INSP -> mMineViewModel.inspirationsInspLiveData
        PublishedFragmentType.SHORT_FILM -> mMineViewModel.inspirationsShortFilmLiveData
        PublishedFragmentType.TUTORIAL -> mMineViewModel.inspirationsTutorialLiveData
    }

    override fun initData() {
        super.initData()
        // Any Boolean on this event triggers a reload. Passing this as the owner ties the
        // registration to the fragment.
        FlowEventBus.register<Boolean>(
            event = "flow_event_submit_success",
            owner = this
        ) {
            refreshMyCreation()
        }
    }

    override fun onEmptyClicked() {
        // The empty state (its hint asks for a submission) picks a video to submit, as the registered picker implies.
        if (fragmentType != PublishedFragmentType.TUTORIAL) {
            // If pickMedia is null, the safe call skips the launch and nothing happens.
            pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
        }
    }

    override fun requestData(page: Int, pageSize: Int): Job {
        // The current tab's request types and LiveData are passed along, so each tab fetches and
        // stores its own pages.
        return mMineViewModel.getMyInspirations(requireContext(), page, pageSize, getRequestTypes(), liveData)
    }

    override fun initObserver() {
        super.initObserver()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. Other action
        // notices are ignored.
        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner) {
            when (it.action) {
                ActionNoticeEnum.LIKE_SUCCESS -> {
                    refreshMyCreation()
                }
                ActionNoticeEnum.UNLIKE_SUCCESS -> {
                    refreshMyCreation()
                }
                else -> {
                }
            }
        }
    }

    override fun gotoFeed(feeds: List<FeedItem>, position: Int) {
        // Items whose conversion returns null are dropped. The unchanged position, currentPage,
        // types and hasMore() are forwarded so the feed can continue paging the same query.
        val videoList = feeds.mapNotNull { it.feedItemToFeedVideo() }
        MiniVideoFeedActivity.startMineFeed(
            context = requireContext(),
            list = videoList,
            position = position,
            currentPage = this.currentPage,
            types = getRequestTypes(),
            hasMore = this.hasMore()
        )
    }

    /**
     * 获取请求类型（用于API请求）
     */
    private fun getRequestTypes(): List<String> {
        // ALL and INSP both request "mini_video", so those two tabs differ only in the LiveData
        // their results go to.
        return when (fragmentType) {
            PublishedFragmentType.ALL -> listOf("mini_video")
            PublishedFragmentType.INSP -> listOf("mini_video")
            PublishedFragmentType.SHORT_FILM -> listOf("short_film")
            PublishedFragmentType.TUTORIAL -> listOf("tutorial")
        }
    }

    /**
     * 获取Feed类型
     */
    private fun getFeedTypes(): List<String> {
        return when (fragmentType) {
            PublishedFragmentType.ALL -> listOf("media_asset", "mini_video")
            PublishedFragmentType.INSP -> listOf("media_asset", "image_asset", "mini_video")
            PublishedFragmentType.SHORT_FILM -> listOf("short_film")
            PublishedFragmentType.TUTORIAL -> listOf("tutorial")
        }
    }
}

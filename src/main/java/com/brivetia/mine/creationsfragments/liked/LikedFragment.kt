/*
 * Backs each "liked" tab of the creations screen. createFragment picks a concrete subclass by
 * comparing the tab label with localized resource strings, then marks its arguments as a liked
 * list. Each subclass supplies getTypes(), and that one filter drives two things: the paged
 * like-list request and the mini video feed that opens when an item is tapped. The list reloads
 * whenever the app-wide view model reports a like or unlike success.
 */
package com.brivetia.mine.creationsfragments.liked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.feed.new3.MiniVideoFeedActivity
import com.brivetia.mine.creationsfragments.MineCreationsFragment
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.referencefragments.LikedRefFragments
import com.brivetia.model.explore.FeedItem
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.feedItemToFeedVideo
import kotlinx.coroutines.Job
import com.brivetia.R

abstract class LikedFragment : MineCreationsFragment() {
    companion object {
        fun createFragment(tagType: String): Fragment {
            // Labels are matched against strings resolved in the current locale, and any label
            // that matches none of them falls back to AllFragment.
            val fragment: Fragment = when (tagType) {
                AppInfoHelper.getApplication().getString(R.string.mine_my_all) ->{
                    AllFragment()
                }
                AppInfoHelper.getApplication().getString(R.string.mine_my_submit_inspiration) -> {
                    InspFragment()
                }
                AppInfoHelper.getApplication().getString(R.string.mine_my_submit_material) -> {
                    LikedRefFragments()
                }
                else -> {
                    AllFragment()
                }
            }
            // The tag label and isLiked=true travel with the fragment as arguments, so they
            // survive fragment recreation.
            fragment.arguments = Bundle().apply {
                putString("tagType", tagType)
                putBoolean("isLiked", true)
            }
            return fragment
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Both a like and an unlike can change which items belong in this list, so either one
        // triggers a reload, while other action notices are ignored.
        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner) {
            val (action, notice) = it
            when (action) {
                ActionNoticeEnum.UNLIKE_SUCCESS -> {
                    refreshMyCreation()
                }
                ActionNoticeEnum.LIKE_SUCCESS -> {
                    refreshMyCreation()
                }
                else -> {

                }
            }
        }
    }

    abstract fun getTypes(): List<String>

    /**
     * Requests one page of liked inspirations, filtered by this tab's types, and delivers the
     * result into the base class's liveData; the returned Job lets the caller track or cancel the
     * load.
     */
    override fun requestData(currentPage: Int, pgsz: Int): Job {
        return mMineViewModel.getMyLikeInspirations(
            this.requireContext(), currentPage,
            pgsz,
            getTypes(),
            liveData
        )
    }

    override fun getPosition(): String {
        return "my_likes_page"
    }

    /**
     * Items that feedItemToFeedVideo cannot convert are dropped by mapNotNull. The current page,
     * types and hasMore flag are passed on so the feed can keep paging through the same like
     * query.
     */
    override fun gotoFeed(feeds: List<FeedItem>, index: Int) {
        MiniVideoFeedActivity.startMineFeed (
            context = requireContext(),
            list = feeds.mapNotNull { it.feedItemToFeedVideo() },
            position = index,
            currentPage = currentPage,
            types = getTypes(),
            hasMore = hasMore(),
            sourceType = 1
        )
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    override fun getEmptyHint(): Int {
        return R.string.mine_likes_empty_hint
    }

    override fun getEmptyActionText(): Int {
        return 0
    }

    override fun onEmptyClicked() {
    }
}

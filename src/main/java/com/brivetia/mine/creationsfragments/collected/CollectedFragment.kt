/*
 * Base for list fragments that show the user's collected items, one subclass per content type. The
 * companion picks the fragment for a tab label and tags it with arguments. Each subclass supplies
 * `types`, which filters every page request and is passed on when opening the full-screen feed.
 * The list reloads whenever a collect or like action succeeds.
 */
package com.brivetia.mine.creationsfragments.collected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.resources.StringResources
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.feed.new3.MiniVideoFeedActivity
import com.brivetia.mine.creationsfragments.MineCreationsFragment
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.referencefragments.LikedRefFragments
import com.brivetia.model.explore.FeedItem
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.feedItemToFeedVideo
import kotlinx.coroutines.Job

/**
 * 已收藏
 */
abstract class CollectedFragment :  MineCreationsFragment() {

    /**
     * Type filter sent with every page request and passed to the feed screen, so both show the
     * same items.
     */
    abstract val types: List<String>

    companion object {
        fun createFragment(tagType: String) : Fragment {
            val bundle = Bundle()
            bundle.putString("tagType", tagType)
            bundle.putBoolean("isCollected", true)
            // Matches against strings in the current locale, so callers must pass the same
            // localized label; an unknown label falls back to AllFragment, and the material tab
            // gets LikedRefFragments instead.
            val task = when (tagType) {
                AppInfoHelper.get().getString(StringResources.mine_my_all) -> AllFragment()
                AppInfoHelper.get().getString(StringResources.mine_my_submit_inspiration) -> InspFragment()
                AppInfoHelper.get().getString(StringResources.mine_my_submit_short_film) -> ShortFilmFragment()
                AppInfoHelper.get().getString(StringResources.mine_my_submit_tutorial) -> TutorialFragment()
                AppInfoHelper.get().getString(StringResources.mine_my_submit_material) -> LikedRefFragments()
                else -> AllFragment()
            }
            // Every branch gets the same bundle, so each fragment sees its tagType and
            // isCollected=true.
            task.arguments= bundle
            return task
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    override fun initObserver() {
        super.initObserver()
        // A collect, uncollect, like or unlike anywhere in the app can change this list, so it
        // reloads; all other notices are ignored.
        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner){ notice ->
            when(notice.action){
                ActionNoticeEnum.COLLECT_SUCCESS, ActionNoticeEnum.UNCOLLECT_SUCCESS,
                ActionNoticeEnum.LIKE_SUCCESS, ActionNoticeEnum.UNLIKE_SUCCESS-> {
                    refreshMyCreation()
                }
                else -> {
                }
            }
        }
    }


    override fun requestData(page: Int, pageSize: Int): Job {
        // Results are posted into the shared liveData that the base class observes; the returned
        // Job lets the caller track or cancel the request.
        return mMineViewModel.getMyCollectedInspirations(requireContext(),page, pageSize, types, liveData)
    }

    override fun getEmptyActionText(): Int {
        return 0
    }

    override fun getEmptyHint(): Int {
        return StringResources.home_empty
    }

    override fun getPosition(): String {
        return "my_likes_page"
    }

    override fun onEmptyClicked() {
    }

    override fun gotoFeed(feeds: List<FeedItem>, index: Int) {
        val list = feeds.mapNotNull { it.feedItemToFeedVideo() }
        // The current page, types and hasMore are passed so the feed screen can keep paging the
        // same query from where this list stopped.
        MiniVideoFeedActivity.startMineFeed(requireContext(),list, index, currentPage, types, hasMore(), 2)
    }
}

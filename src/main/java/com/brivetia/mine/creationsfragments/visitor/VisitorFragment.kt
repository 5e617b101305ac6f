/*
 * Base for the tabs on another user's profile. Subclasses only supply the content types, and this
 * class loads that user's inspirations, shows the shared empty hint and opens the full-screen
 * feed. onCreate copies the user id from the fragment arguments into the lateinit field, so
 * onCreate must run before requestData or gotoFeed reads it. createFragment builds a tab fragment
 * and its arguments from a tab title.
 */
package com.brivetia.mine.creationsfragments.visitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brivetia.feed.new3.MiniVideoFeedActivity
import com.brivetia.mine.creationsfragments.MineCreationsFragment
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.referencefragments.VisitorRefFragments
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.explore.FeedItem
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.feedItemToFeedVideo
import kotlinx.coroutines.Job
import com.brivetia.R
abstract class VisitorFragment : MineCreationsFragment() {
    lateinit var userId: String
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    override fun getEmptyHint(): Int {
        return R.string.mine_submit_empty_hint
    }

    override fun getEmptyActionText(): Int {
        return 0
    }

    abstract fun getTypes(): List<String>

    /**
     * Each page request goes to the shared view model with this tab's types and posts its result
     * into liveData.
     */
    override fun requestData(page: Int, pageSize: Int): Job {
        return mMineViewModel.getUserInspirations(
            requireContext(), userId, page, pageSize, getTypes(), liveData
        )
    }

    /**
     * Converts the items to FeedVideoBean and drops any that convert to null. It passes the
     * current page, the types and the hasMore state so the activity can keep paging the same list,
     * starting at index.
     */
    override fun gotoFeed(feeds: List<FeedItem>, index: Int) {
        MiniVideoFeedActivity.startMineFeed(
            requireContext(),
            feeds.mapNotNull { it.feedItemToFeedVideo() } as ArrayList<FeedVideoBean>,
            index,
            currentPage,
            getTypes(),
            hasMore(),
            3,
            userId
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the id is set to an empty string, so the lateinit field is
        // still initialized.
        userId = arguments?.getString("userId") ?: ""
    }

    override fun onEmptyClicked() = Unit

    companion object {

        fun createFragment(
            tagType: String,
            userId: String
        ): Fragment {
            val bundle = Bundle().apply {
                putString("tagType", tagType)
                putString("userId", userId)
            }
            // tagType is matched against localized tab titles, so callers must pass the same
            // resource text. Any other value falls back to AllFragment.
            val fragment = when (tagType) {
                AppInfoHelper.application.getString(R.string.mine_my_all) -> AllFragment()
                AppInfoHelper.application.getString(R.string.mine_my_submit_inspiration) -> InspFragment()
                AppInfoHelper.application.getString(R.string.mine_my_submit_material) -> VisitorRefFragments()
                else -> AllFragment()
            }
            // The arguments are attached after the class is chosen, so every variant receives both
            // tagType and userId.
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPosition(): String = "guest_profile"
}

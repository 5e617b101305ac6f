/*
 * Shows the user's own published inspirations as a paged feed. initView restores the starting page
 * and the type filter from arguments, and loadMoreData asks the view model for one PG_SZ page. The
 * success callback keeps only inspiration cards, then either replaces or extends the feed and
 * advances currentPage to the response's nextPage. onRefreshData resets the page to 0 before
 * loading, so the next result replaces the feed rather than appending.
 */
package com.brivetia.mine.creationsfragments.publish

import androidx.fragment.app.viewModels
import com.brivetia.feed.InspFeedFragment
import com.brivetia.log.VLog
import com.brivetia.mine.model.MineTaskListItem
import com.brivetia.mine.vm.ProfileViewModel

class PublishedFeedFragment : InspFeedFragment() {
    companion object {
        const val PG_SZ = 36
        const val TAG = "PublishedFeedFragment_TAG"
        private var KEY_IS_NO_MORE = "isNoMoreData"
    }

    private var _currentPage: Int = 0

    var currentPage: Int
        get() = _currentPage
        private set(value) {
            _currentPage = value
        }

    val mMineViewModel: ProfileViewModel by viewModels()

    override fun initObserver() {
        super.initObserver()
        mMineViewModel.inspirationsAllLiveData.observe(viewLifecycleOwner,
            {

            },
            {
                // More pages exist while items seen so far are fewer than total, e.g. total 80,
                // currentPage 1, 36 items: 80 > 36 + 36 = 72, so hasMore is true.
                val hasMore = it.total > (currentPage * PG_SZ) + it.mineItems.size
                // A response whose nextPage equals the current page does not change the feed, but
                // loading still stops and the no-more flag is still saved.
                if (currentPage != it.nextPage) {
                    val items = it.mineItems

                    if (currentPage == 0) {
                        // Page 0 replaces the feed and non-inspiration cards are discarded.
                        setInitFeedData(
                            items.mapNotNull { item -> (item as? MineTaskListItem.InspItemCard)?.originData },
                            0, hasMore
                        )
                    } else {
                        addFeedData(items.mapNotNull { item -> (item as? MineTaskListItem.InspItemCard)?.originData }, hasMore)
                    }
                }
                stopLoadData()

                // The no-more flag is stored in the view model's saved state under KEY_IS_NO_MORE.
                mMineViewModel.saveState(KEY_IS_NO_MORE, !hasMore)

                currentPage = it.nextPage
            },
            {
                stopLoadData()
                VLog.w(TAG, "Failed to get data ${it.statusCode}, ${it.msg}")
            }
        )
    }

    private var types: List<String> = listOf()

    override fun initView() {
        super.initView()
        // getInt yields 0 when the key is absent, so a missing page starts from the first page.
        currentPage = arguments?.getInt("currentPage") ?: 0
        // Types are accepted either as a string array list or as any list filtered down to its
        // String entries, and default to an empty list.
        types = arguments?.getStringArrayList("types")
            ?: (arguments?.get("types") as? List<*>)?.filterIsInstance<String>()
            ?: listOf()
    }

    override fun loadMoreData() {
        mMineViewModel.getMyInspirations(
            this.requireContext(), currentPage, PG_SZ,
            types,
            mMineViewModel.inspirationsAllLiveData
        )
    }

    override fun onRefreshData() {
        currentPage = 0
        loadMoreData()
    }
}

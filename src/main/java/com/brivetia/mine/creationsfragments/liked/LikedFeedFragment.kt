/*
 * Full-screen feed of the user's liked items, paged through ProfileViewModel. loadMoreData
 * requests the page at currentPage. The observer replaces the feed on page 0 or appends on later
 * pages, then moves currentPage to the returned nextPage. initView seeds currentPage and types
 * from arguments so the feed can continue from a list's position.
 */
package com.brivetia.mine.creationsfragments.liked

import androidx.fragment.app.viewModels
import com.brivetia.feed.InspFeedFragment
import com.brivetia.log.VLog
import com.brivetia.mine.model.MineTaskListItem
import com.brivetia.mine.vm.ProfileViewModel

class LikedFeedFragment: InspFeedFragment() {

    companion object {
        const val TAG = "LikedFeedFragment_TAG"

        private var KEY_IS_NO_MORE = "isNoMoreData"
        /**
         * Also used to estimate hasMore.
         */
        const val PG_SZ: Int = 36
    }


    val mMineViewModel: ProfileViewModel by viewModels()

    private var types: List<String> = listOf()

    var currentPage: Int = 0
        private set

    override fun initObserver() {
        super.initObserver()

        // hasMore counts items seen so far; e.g. total 80, currentPage 1, 36 items: 80 > 36+36=72,
        // so more remain.
        mMineViewModel.likesLiveData.observe(
            viewLifecycleOwner, {
            }, { data ->
                val hasMore = data.total > currentPage * PG_SZ + data.mineItems.size
                //如果之前页码为同一页 过滤数据
                if (currentPage != data.nextPage) {
                    // Page 0 replaces the feed, later pages append; non-InspItemCard items are
                    // dropped.
                    if (currentPage == 0) {
                        setInitFeedData(data.mineItems.mapNotNull { (it as? MineTaskListItem.InspItemCard)?.originData }, 0,  hasMore)
                    } else {
                        addFeedData(data.mineItems.mapNotNull { (it as? MineTaskListItem.InspItemCard)?.originData },  hasMore)
                    }
                }
                // Runs on success and failure alike, so the loading state always ends.
                stopLoadData()

                //保存状态数据
                mMineViewModel.saveState(KEY_IS_NO_MORE, !hasMore)
                // A repeated response with unchanged nextPage is skipped by the check above.
                currentPage = data.nextPage

            }, {

                stopLoadData()
                VLog.w(TAG, "Failed to get data ${it.statusCode}, ${it.msg}")
            })
    }

    override fun initView() {
        super.initView()
        currentPage = arguments?.getInt("currentPage") ?: 0
        // Accepts types as a string array list or any list, keeping only its strings; missing
        // means no filter.
        types = arguments?.getStringArrayList("types")
            ?: (arguments?.get("types") as? List<*>)?.filterIsInstance<String>()
            ?: listOf()
    }

    override fun onRefreshData() {
        // Resetting to 0 makes the observer replace the feed rather than append.
        currentPage = 0
        loadMoreData()
    }

    override fun loadMoreData() {
        mMineViewModel.getMyLikeInspirations(requireContext(), currentPage, PG_SZ, types, mMineViewModel.likesLiveData)
    }
}

/*
 * Shows a visitor's inspiration feed page by page. initView restores the page, user id and type
 * filters from the arguments. loadMoreData asks ProfileViewModel for page currentPage of PG_SZ
 * items, and the observer set up in initObserver replaces or extends the feed when the result
 * arrives. currentPage is the shared cursor: each response moves it to nextPage, and onRefreshData
 * resets it to 0.
 */
package com.brivetia.mine.creationsfragments.visitor

import androidx.fragment.app.viewModels
import com.brivetia.feed.InspFeedFragment
import com.brivetia.log.VLog
import com.brivetia.mine.model.MineTaskListItem
import com.brivetia.mine.vm.ProfileViewModel

class VisitorFeedFragment : InspFeedFragment() {

    val mMineViewModel: ProfileViewModel by viewModels()

    var currentPage: Int = 0
        private set

    private var userId: String = ""
    private var types: List<String> = listOf()


    override fun initObserver() {
        super.initObserver()
        mMineViewModel.inspirationsFeedLiveData.observe(viewLifecycleOwner, {
        }, { data ->
            val hasMore = data.total > currentPage * PG_SZ + data.mineItems.size
            // A response whose nextPage equals currentPage is not added to the list, though
            // loading still stops and the cursor is still set.
            val isRefresh = currentPage != data.nextPage
            if (isRefresh) {
                // Page 0 replaces the whole list, and later pages are appended.
                if (currentPage == 0) {
                    setInitFeedData(data.mineItems.mapNotNull { (it as? MineTaskListItem.InspItemCard)?.originData }
                        .toList(), 0, hasMore)
                } else {
                    addFeedData(data.mineItems.mapNotNull { (it as? MineTaskListItem.InspItemCard)?.originData }
                        .toList(), hasMore)
                }
            }
            stopLoadData()
            // The stored no-more flag is the inverse of hasMore.
            mMineViewModel.saveState(KEY_IS_NO_MORE, !hasMore)
            currentPage = data.nextPage
        }, {
            stopLoadData()
            VLog.w(TAG, "Failed to get data ${it.statusCode}, ${it.msg}")
        })
    }

    override fun initView() {
        super.initView()
        currentPage = arguments?.getInt("currentPage") ?: 0
        userId = arguments?.getString("userId") ?: ""
        types = arguments?.getStringArrayList("types") ?: emptyList()
    }


    override fun loadMoreData() {
        mMineViewModel.getUserInspirations(
            requireContext(), userId, currentPage, PG_SZ, types, mMineViewModel.inspirationsFeedLiveData
        )
    }

    override fun onRefreshData() {
        currentPage = 0
        loadMoreData()
    }

    companion object {
        const val TAG = "VisitorFeedFragment_TAG"

        private var KEY_IS_NO_MORE = "isNoMoreData"
        const val PG_SZ = 36
    }


}

/*
 * Shows the user's collected inspirations as a paged feed driven by
 * ProfileViewModel.likesLiveData. initView reads the starting page and type filters from the
 * arguments. loadMoreData and onRefreshData request page currentPage of PG_SZ items with those
 * filters, and refresh resets the page to 0 first. The observer keeps the InspItemCard origin data
 * from each success, replaces the feed on page 0 or appends otherwise, then stores the response's
 * nextPage for the next request.
 */
package com.brivetia.mine.creationsfragments.collected

import androidx.fragment.app.viewModels
import com.brivetia.feed.InspFeedFragment
import com.brivetia.log.VLog
import com.brivetia.mine.model.MineTaskListItem
import com.brivetia.mine.vm.ProfileViewModel

class CollectedFeedFragment : InspFeedFragment() {

    private var _currentPage = 0
    val currentPage: Int
        get() = _currentPage

    val mMineViewModel: ProfileViewModel by viewModels()

    private var types: List<String> = listOf()

    private fun setCurrentPage(page: Int) {
        _currentPage = page
    }

    override fun initObserver() {
        super.initObserver()

        mMineViewModel.likesLiveData.observe(
            viewLifecycleOwner,
            {  },
            { response ->
                val isNoMore = (response.total > (currentPage * PG_SZ + response.mineItems.size))
                // A response whose nextPage equals the current page adds no data, but it still
                // stops loading and saves state below.
                if (currentPage != response.nextPage){
                    val newPageData = response.mineItems
                    if(currentPage == 0){
                        setInitFeedData(
                            newPageData.mapNotNull {
                                (it as? MineTaskListItem.InspItemCard)?.originData
                            },
                            0,
                            hasMore = isNoMore
                        )
                    } else{
                        addFeedData(
                            newPageData.mapNotNull {
                                (it as? MineTaskListItem.InspItemCard)?.originData
                            },
                            hasMore = isNoMore
                        )
                    }
                }
                stopLoadData()
                // The saved flag is the negation, so it is true once no more pages remain.
                mMineViewModel.saveState(KEY_IS_NO_MORE, !isNoMore)
                // The page used by the next loadMoreData comes from the server's nextPage, not
                // from a local increment.
                setCurrentPage(response.nextPage)
            },
            { error ->
                stopLoadData()
                VLog.w(TAG, "Failed to get data ${error.statusCode}, ${error.msg}")
            }
        )
    }

    override fun initView() {
        super.initView()

        // Falls back to 0 when there are no arguments; getInt also returns 0 when the key is
        // absent.
        setCurrentPage(arguments?.getInt("currentPage") ?: 0)
        types = arguments?.getStringArrayList("types") ?: listOf()
    }

    override fun loadMoreData() {
        mMineViewModel.getMyCollectedInspirations(requireContext(), currentPage, PG_SZ, types, mMineViewModel.likesLiveData)
    }

    override fun onRefreshData() {
        setCurrentPage(0)
        mMineViewModel.getMyCollectedInspirations(requireContext(), currentPage, PG_SZ, types,mMineViewModel.likesLiveData)
    }

    companion object {
        const val PG_SZ = 36
        const val TAG = "CollectedFeedFragment_TAG"

        private var KEY_IS_NO_MORE = "isNoMoreData"
    }
}

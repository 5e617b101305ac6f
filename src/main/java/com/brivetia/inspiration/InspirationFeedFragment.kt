/*
 * Drives a paged inspiration feed: loadMoreData asks ExploreViewModel for 20 items using pageToken
 * and feedType, and the observer on mediaAssetFeedLiveData shows each successful page. pageToken
 * is the shared cursor: null means the next result replaces the feed, and each success stores the
 * response's next token for the following request.
 */
package com.brivetia.inspiration

import androidx.fragment.app.viewModels
import com.brivetia.feed.InspFeedFragment
import com.brivetia.log.VLog
import com.brivetia.network.viewmodel.ExploreViewModel

class InspirationFeedFragment : InspFeedFragment() {
    companion object {
        private const val TAG = "InspirationFeedFragment_TAG"
        private const val PARAM_PAGE_TOKEN = "param_page_token"
    }

    private val mInspViewModel by viewModels<ExploreViewModel>()
    private var feedType: String = ""
    private var pageToken: String? = null
    override fun initData() {
        super.initData()
    }

    override fun initObserver() {
        super.initObserver()
        mInspViewModel.mediaAssetFeedLiveData.observe(
            viewLifecycleOwner,
            {},
            onSuccess = {
                // 引用已存在，说明请求的是同样的数据
                if(pageToken != null && it.nextPageToken == pageToken){
                    return@observe
                }

                val data = it.inspirations?.toMutableList()
                if (data == null) {
                    VLog.w(TAG, "UNEXPECTED DATA INSP $it")
                    return@observe
                }
                if (pageToken == null) {
                    // The first page fills the feed from position 0, and more pages are expected
                    // only when nextPageToken is non-empty.
                    setInitFeedData(data, 0, !it.nextPageToken.isNullOrEmpty())
                } else {
                    addFeedData(data, !it.nextPageToken.isNullOrEmpty())
                }
                if (it.nextPageToken.isNullOrEmpty()) {
                    // An empty or null next token marks the end of the feed in the view model's
                    // saved state.
                    mInspViewModel.saveState("isNoMoreData", true)
                } else {
                    mInspViewModel.saveState("isNoMoreData", false)
                }
                pageToken = it.nextPageToken
            },
            onError = {
                stopLoadData()
                VLog.w(TAG, "Failed to get data ${it.code}, ${it.msg}")
            }
        )
    }

    override fun initView() {
        super.initView()
        // A token passed in the arguments makes the first result append to the feed instead of
        // replacing it.
        pageToken = arguments?.getString(PARAM_PAGE_TOKEN)
        feedType = arguments?.getString("TYPE").orEmpty()
    }

    override fun loadMoreData() {
        mInspViewModel.getMediaAssetFeed(
            pageToken = pageToken,
            pageSize = 20,
            feedType = feedType,
        )
    }

    override fun onRefreshData() {
        // Clearing the cursor sends the next result through setInitFeedData.
        pageToken = null
        loadMoreData()
    }

}

/*
 * Shows a paged feed of short-film media assets that ExploreViewModel loads, with pageToken
 * tracking which page to request next. Requests go out through loadMoreData, and results come back
 * through the observer set up in initObserver. A null token means the next result starts the list
 * over, and any other token means the result is appended. Refreshes, login events and logout
 * events clear the token and reload, while a token passed in the fragment arguments makes the
 * first result append instead.
 */
package com.brivetia.inspiration

import androidx.fragment.app.viewModels
import com.brivetia.feed.InspFeedFragment
import com.brivetia.log.VLog
import com.brivetia.model.UserLogin
import com.brivetia.model.explore.MediaAssetFeedResponse
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.mvvm.livedata.StateLiveData

/**
 * description 短片分页
 */
class ShortFilmFeedFragment : InspFeedFragment() {
    private var pageToken: String? = null
    private val mExploreViewModel: ExploreViewModel by viewModels()
    private var feedType: String = ""

    private fun handleFeedResponse(response: MediaAssetFeedResponse) {
        // A response whose next token equals a non-null current one counts as already applied and
        // is dropped, so a page is not added twice.
        if (pageToken != null && response.nextPageToken == pageToken) return
        
        val inspirations = response.inspirations.takeIf { it.isNotEmpty() }?.toMutableList()
        // An empty or missing list is only logged, and pageToken stays as it was, so the next load
        // asks for the same page again.
        if (inspirations.isNullOrEmpty()) {
            VLog.w(TAG, "UNEXPECTED DATA SHORT FILM $response")
            return
        }

        // hasMore is true only for a non-empty token; for example, "" gives false.
        val hasMore = response.nextPageToken?.isNotEmpty() == true
        if (pageToken == null) {
            setInitFeedData(inspirations, 0, hasMore)
        } else {
            addFeedData(inspirations, hasMore)
        }
        // A null or empty next token is saved as no more data.
        mExploreViewModel.saveState("isNoMoreData", response.nextPageToken.isNullOrEmpty())
        // The token is updated after the list changes, so the duplicate check above compares the
        // next response against this one.
        pageToken = response.nextPageToken
    }

    private fun handleLoadError(error: StateLiveData.ErrorResponse) {
        // The token is left unchanged, so a later loadMoreData retries the same page.
        stopLoadData()
        VLog.w(TAG, "Failed to get data ${error.statusCode}, ${error.msg}")
    }

    private fun refreshData() {
        // A null token sends the next response through setInitFeedData, which replaces the list.
        pageToken = null
        loadMoreData()
    }

    override fun initData() {
        super.initData()
        // Login and logout both reload the feed from the first page.
        FlowEventBus.on<UserLogin>("login_success", this) {
            refreshData()
        }
        FlowEventBus.on<Boolean>("logout_success", this) {
            refreshData()
        }
    }

    override fun initObserver() {
        super.initObserver()
        mExploreViewModel.mediaAssetFeedLiveData.observe(
            viewLifecycleOwner,
            {},
            { response -> handleFeedResponse(response) },
            { error -> handleLoadError(error) }
        )
    }

    override fun initView() {
        super.initView()
        pageToken = arguments?.getString(PARAM_PAGE_TOKEN)
        feedType = arguments?.getString("TYPE") ?: ""
    }

    override fun loadMoreData() {
        // Page size is fixed at 20, and feedType is empty when the "TYPE" argument is missing.
        mExploreViewModel.getMediaAssetFeed(pageToken = pageToken, pageSize = 20, feedType = feedType)
    }

    override fun onRefreshData() {
        refreshData()
    }

    companion object {
        const val PARAM_PAGE_TOKEN = "param_page_token"
        const val TAG = "ShortFilmFeedFragment_TAG"
    }
}

/*
 * Draws the list footer for each load state and turns taps on it into retry or load-more requests
 * on the trailing adapter.
 */
package com.brivetia.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.brivetia.home.databinding.ViewLoadMoreBinding

/** The template lists' footer: loading, a tap to retry after a failure, and the end of the list. */
class CustomLoadMoreAdapter : TrailingLoadStateAdapter<CustomLoadMoreAdapter.VH>() {
    class VH(val binding: ViewLoadMoreBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        VH(ViewLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            /**
             * Listeners are set once per holder. A tap on the failure view retries, and a tap on
             * the idle "more" view asks for the next page.
             */
            binding.loadMoreLoadFailView.setOnClickListener { invokeFailRetry() }
            binding.loadMoreLoadCompleteView.setOnClickListener { invokeLoadMore() }
        }

    override fun onBindViewHolder(holder: VH, loadState: LoadState) {
        // At most one of the four views is visible: Loading, Error, NotLoading at the end, or
        // NotLoading with pages left. Any other state hides all four.
        holder.binding.loadMoreLoadingView.isVisible = loadState is LoadState.Loading
        holder.binding.loadMoreLoadFailView.isVisible = loadState is LoadState.Error
        holder.binding.loadMoreLoadEndView.isVisible = loadState is LoadState.NotLoading && loadState.endOfPaginationReached
        holder.binding.loadMoreLoadCompleteView.isVisible = loadState is LoadState.NotLoading && !loadState.endOfPaginationReached
    }
}

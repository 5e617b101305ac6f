/*
 * Appends a page of tasks to the adapter and ends load-more, but only while the view is attached.
 */
package com.brivetia.creatortool

import com.brivetia.model.Task

internal class LoadMoreFinisher(
    private val fragment: CreatorToolFragment,
    private val list: List<Task>,
) {
    fun finish() {
        if (fragment.isViewAttached()) {
            fragment.adapter.addAll(list)
            // A short page, for example 7 tasks, stops further load-more.
            if (list.size < 10) {
                fragment.binding.refresh.finishLoadMoreWithNoMoreData()
            } else {
                fragment.binding.refresh.finishLoadMore(true)
            }
        }
    }
}

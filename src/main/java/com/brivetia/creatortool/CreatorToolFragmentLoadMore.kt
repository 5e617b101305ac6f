/*
 * Fetches the next page through the view model, passing the processing checkbox state, then
 * reports the outcome on the main thread. A non-null list goes to LoadMoreFinisher. A null list or
 * a thrown exception marks the load-more as failed, and a null list also shows a toast. Processing
 * clicks are re-enabled whichever path ran.
 */
package com.brivetia.creatortool

import android.annotation.SuppressLint
import com.brivetia.log.VLog
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.withContextMain

@SuppressLint("NotifyDataSetChanged")
suspend fun CreatorToolFragment.loadMore() {
    try {
        val list = (vm.loadData(binding.cbProcessing.isChecked))
        if (list != null) {
            VLog.d("CreatorToolFragment", "list.size====> ${list.size}")
            withContextMain(this@loadMore) {
                // The page is appended; one shorter than the page size ends paging.
                LoadMoreFinisher(this@loadMore, list).finish()
            }
        } else {
            withContextMain(this@loadMore) {
                // The view may be gone by the time the load returns, so the UI is touched only
                // while it is still attached.
                if (isViewAttached()) {
                    ToastUtils.show("Load failed")
                    binding.refresh.finishLoadMore(false)
                }
            }
        }
    } catch (e: Exception) {
        VLog.e("CreatorToolFragment", "loadMore: ${e}")
        withContextMain(this@loadMore) {
            if (isViewAttached()) {
                binding.refresh.finishLoadMore(false)
            }
        }
    }
    // Sits outside the try, so it runs after success, failure and caught exceptions alike.
    enableProcessingClick()
}

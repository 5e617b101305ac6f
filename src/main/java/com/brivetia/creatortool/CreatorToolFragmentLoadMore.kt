package com.brivetia.creatortool

import android.annotation.SuppressLint
import com.brivetia.log.VLog
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.withContextMain as runOnMain

@SuppressLint("NotifyDataSetChanged")
suspend fun CreatorToolFragment.loadMore() {
    try {
        val list = (vm.loadData(binding.cbProcessing.isChecked))
        if (list != null) {
            VLog.d("CreatorToolFragment", "list.size====> ${list.size}")
            runOnMain(this@loadMore) {
                // The page is appended; one shorter than the page size ends paging.
                LoadMoreFinisher(this@loadMore, list).finish()
            }
        } else {
            runOnMain(this@loadMore) {
                if (isViewAttached()) {
                    ToastUtils.show("Load failed")
                    binding.refresh.finishLoadMore(false)
                }
            }
        }
    } catch (e: Exception) {
        VLog.e("CreatorToolFragment", "loadMore: ${e}")
        runOnMain(this@loadMore) {
            if (isViewAttached()) {
                binding.refresh.finishLoadMore(false)
            }
        }
    }
    // Reached after success, null and exception paths alike, so processing clicks are re-enabled
    // after every attempt.
    enableProcessingClick()
}

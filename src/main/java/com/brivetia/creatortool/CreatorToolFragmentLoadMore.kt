package com.brivetia.creatortool

import android.annotation.SuppressLint
import com.brivetia.log.VLog
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.runOnMain

@SuppressLint("NotifyDataSetChanged")
suspend fun CreatorToolFragment.loadMore() {
    try {
        val list = (vm.loadData(binding.cbProcessing.isChecked))
        if (list != null) {
            VLog.d("CreatorToolFragment", "list.size====> ${list.size}")
            runOnMain {
                viewModel.projects.addAll(list)
                // True only when this page is shorter than pagination.size, e.g. 12 items against
                // a size of 20.
                binding.refresh.finishLoadMore(list.size < vm.pagination.size)

                mAdapter.setList(list)
                mAdapter.notifyDataSetChanged()
            }
        } else {
            runOnMain {
                if (isViewAttached()) {
                    ToastUtils.show("Load failed")
                    binding.refresh.finishLoadMore(false)
                }
            }
        }
    } catch (e: Exception) {
        VLog.e("CreatorToolFragment", "loadMore: ${e}")
        runOnMain {
            if (isViewAttached()) {
                binding.refresh.finishLoadMore(false)
            }
        }
    }
    // Reached after success, null and exception paths alike, so processing clicks are re-enabled
    // after every attempt.
    enableProcessingClick()
}

/*
 * Handles emitted tasks of type REFERENCE2IMAGE and ignores all other types. Each one is passed to
 * the view model's setOptionValues along with a paid-plan flag inside viewLifecycleOwnerIO, and
 * the loading indicator is hidden afterwards.
 */
package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import kotlinx.coroutines.flow.FlowCollector

class TaskCollector(private val refFragment: RefImageFragment) : FlowCollector<Task> {
    override suspend fun emit(task: Task) {
        task.handleReferenceTask()
    }

    private fun Task.handleReferenceTask() {
        if (TaskType.REFERENCE2IMAGE != type) {
            return
        }
        refFragment.viewLifecycleOwnerIO {
            // The flag is true for any plan value other than FREE, including a null LiveData
            // value, since null != FREE.
            val result = refFragment.vm.setOptionValues(
                this@handleReferenceTask,
                refFragment.sharedViewModel.planTypeLiveData.value != PlanType.FREE
            )
            VLog.d("RefImageFragment_TAG", "setOptionValues ret: $result")
            LoadingUtils.hideLoading()
        }
    }
}

/*
 * Cancels a task through the view model and then brings the task list in line with the result. On
 * success it posts an update event, removes or marks the row, and refreshes trials. On failure it
 * shows a toast and redraws the row.
 */
package com.brivetia.creatortool

import com.brivetia.model.Task
import com.brivetia.model.TaskState
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.withContextMain

internal suspend fun CreatorToolFragment.cancelTaskAction(task: Task, position: Int) {
    // 先调用接口取消任务
    val ok = vm.cancelTask(task)
    if (ok) {
        // Screens that list tasks or count them reload on this event.
        FlowEventBus.post("update_creation", true)
        withContextMain(this) {
            // With the processing filter checked, a canceled task no longer fits the list, so its
            // row is removed.
            if (binding.cbProcessing.isChecked) {
                adapter.removeAt(position)
            } else {
                adapter.set(position, task.copy(state = TaskState.CANCELED))
            }
        }
        // 取消成功后重新获取 trials
        sharedViewModel.getTrials()
    } else {
        ToastUtils.show(R.string.c_task_cancel_failed)
        withContextMain(this) {
            // The row is rebound with its unchanged task so it shows the task as it still is.
            adapter.notifyItemChanged(position)
        }
    }
}

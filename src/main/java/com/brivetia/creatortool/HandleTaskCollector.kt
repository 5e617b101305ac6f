/*
 * Reacts to tasks from a flow, but only for the HEADTAILIMG2VIDEO and IMG2VIDEO types. For those,
 * work runs in the view lifecycle's IO scope: it loads the task's option values into the view
 * model and then hides loading.
 */
package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import kotlinx.coroutines.flow.FlowCollector

class HandleTaskCollector(
    private val fragment: ImgVideoFragment
) : FlowCollector<Task> {
    override suspend fun emit(value: Task) = handleTask(value)

    suspend fun handleTask(task: Task) {
        if (task.type == TaskType.HEADTAILIMG2VIDEO || task.type == TaskType.IMG2VIDEO) {
            fragment.viewLifecycleOwnerIO {
                // Any plan other than FREE, including a null value, counts as VIP.
                val isVip: Boolean = fragment.sharedViewModel.planTypeLiveData.value != PlanType.FREE
                fragment.vm.setOptionValues(task, isVip)
                LoadingUtils.hide()
            }
        }
    }
}

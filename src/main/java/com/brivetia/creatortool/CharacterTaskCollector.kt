/*
 * Takes tasks from a flow and acts only on character-to-video tasks. For those, it applies the
 * task's option values to the fragment's view model on the fragment's view-lifecycle IO scope,
 * then dismisses the loading dialog.
 */
package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import kotlinx.coroutines.flow.FlowCollector

class CharacterTaskCollector(private val fragment: RefVideoFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if the flow emits null or anything other than a Task.
        handleCharacterTask(value as Task)
    }

    suspend fun handleCharacterTask(task: Task) {
        if (TaskType.CHARACTER2VIDEO != task.type) {
            return
        }
        this.fragment.viewLifecycleOwnerIO {
            val vm = this@CharacterTaskCollector.fragment.vm
            // Only an exact FREE value counts as unpaid, so a plan type that is not yet set is
            // passed as paid.
            val hasPaid = this@CharacterTaskCollector.fragment.sharedViewModel.planTypeLiveData.value != PlanType.FREE
            val ret = vm.setOptionValues(task, hasPaid)
            VLog.d("RefVideoFragment_TAG", "setOptionValues ret: $ret")
            LoadingUtils.dismiss()
        }
    }
}

/*
 * Collects task updates and logs each task's id, state and type under the fragment's tag. It then
 * runs an empty block through withContextMain with the fragment.
 */
package com.brivetia.creatortool

import com.brivetia.log.VLog
import com.brivetia.model.Task
import com.brivetia.utils.extension.withContextMain
import kotlinx.coroutines.flow.FlowCollector

class UpdateTaskCollector(
    private val fragment: CreatorToolFragment
)  : FlowCollector<Task> {

    override suspend fun emit(value: Task) {
        updateTask(value)
    }

    private suspend fun updateTask(task: Task) {
        val taskId = task.id
        val taskState = task.state
        val taskType = task.type
        VLog.d("CreatorToolFragment_TAG", "updateTask: $taskId $taskState $taskType")
        withContextMain(fragment) {}
    }
}

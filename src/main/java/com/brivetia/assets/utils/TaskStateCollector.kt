/*
 * Handles each TaskStateResponse emitted while a task is watched by fetching the task result and
 * routing it to the holder. SUCCESS sends the task's creations to publishCreations. FAILED,
 * CANCELED and PROCESSING map the single task through CreationItemMapper and pass the resulting
 * list to notifyListener. Other states are ignored.
 */
package com.brivetia.assets.utils

import creationstate.CreationItemMapper
import com.brivetia.model.Task
import com.brivetia.model.TaskState
import com.brivetia.model.TaskStateResponse
import com.brivetia.network.handleThrowable
import com.brivetia.network.repository.TaskRepository
import kotlinx.coroutines.flow.FlowCollector

class TaskStateCollector(
	private val taskId: String,
	private val holder: CreationStateHolder
) : FlowCollector<TaskStateResponse> {

	override suspend fun emit(value: TaskStateResponse) = processResponse(value)

	suspend fun processResponse(response: TaskStateResponse) {
		response.state.toString()

		when (response.state) {
            TaskState.SUCCESS -> {
                val result = TaskRepository.fetchTaskResult(taskId)
                result.handleThrowable {
                    // The trace id comes from the response header and is empty if the header is
                    // absent; a null body or null creations publishes nothing.
                    val traceId = it.headers().get("x-md-trace-id") ?: ""
                    val task = it.body() as Task?
                    task?.creations?.let { creations -> holder.publishCreations(creations, taskId, traceId) }
                }
            }
			TaskState.FAILED,
			TaskState.CANCELED,
			TaskState.PROCESSING -> {
				val result = TaskRepository.fetchTaskResult(taskId)
				result.handleThrowable {
					// A null body returns from the block without notifying.
					val task = it.body() as Task? ?: return@handleThrowable
					val tasks = listOf(task)
					// requireContext throws if the fragment is no longer attached.
					val context = holder.fragment.requireContext()
					val mappedList = CreationItemMapper.map(tasks, context, "my_creation_all")
					holder.notifyListener(mappedList, taskId)
				}
			}
			else -> { /* ignore */ }
		}
	}
}

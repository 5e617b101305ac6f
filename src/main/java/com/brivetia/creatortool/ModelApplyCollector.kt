/*
 * Collects tasks and switches the shared view model to the model and page that fit each task. The
 * task's settings version is resolved first. If that version cannot be resolved, a toast is shown
 * and nothing changes. The task type then picks a page index and an analytics event, and the page
 * and model are set in that order.
 */
package com.brivetia.creatortool

import androidx.core.content.ContextCompat
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import app.event.tracking.AnalyticsHub

class ModelApplyCollector(
    private val fragment: CreatorToolFragment
) : FlowCollector<Task> {

    override suspend fun emit(value: Task) {
        applyModelForTask(value)
    }

    private fun applyModelForTask(task: Task) {
        //根据任务版本号 切换model
        val modelVersion = fragment.sharedViewModel.getModelByVersion(task.settings?.modelVersion)
        if (modelVersion == null) {
            ContextCompat.getString(fragment.requireContext(), StringIds.c_model_not_support)
                .let { ToastUtils.show(it) }
            return
        }
        // Example: an IMG2VIDEO or HEADTAILIMG2VIDEO task gives page 1, and REFERENCE2IMAGE gives
        // 3 with no tracking. Any type not listed here falls to 0.
        val pageId = when (task.type) {
            TaskType.TEXT2VIDEO -> {
                AnalyticsHub.extraTracks.trackTextToVideo()
                2
            }

            TaskType.IMG2VIDEO, TaskType.HEADTAILIMG2VIDEO -> {
                AnalyticsHub.extraTracks.trackImageToVideo()
                1
            }

            TaskType.REFERENCE2IMAGE -> 3
            else -> {
                AnalyticsHub.extraTracks.trackCharacterToVideo()
                0
            }
        }
        fragment.sharedViewModel.setCurrentPage(modelVersion.modelVersion, pageId)
        fragment.sharedViewModel.updateModel(modelVersion, true)

    }

}

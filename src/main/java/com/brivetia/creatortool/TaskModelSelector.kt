/*
 * Collects selected tasks and looks up the model for each task's settings version. On a match, it
 * switches the shared view model to that model and to a page chosen by task type. A task whose
 * version has no match only shows a toast. On success, one analytics event is tracked per type
 * branch and the bottom sheet drops to half-expanded.
 */
package com.brivetia.creatortool

import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import app.event.tracking.AnalyticsHub

internal class TaskModelSelector(
    private val fragment: CreatorToolFragment,
) : FlowCollector<Task> {
    override suspend fun emit(value: Task) {
        val modelVersion = fragment.sharedViewModel.getModelByVersion(value.settings?.modelVersion)
        // Null settings pass a null version to the lookup, and a null result stops here.
        if (modelVersion == null) {
            ToastUtils.show(ContextCompat.getString(fragment.requireContext(), StringIds.c_model_not_support))
            return
        }
        // Page index of the creator tool for the task's type
        val tab = when(value.type) {
            TaskType.TEXT2VIDEO -> {
                AnalyticsHub.extraTracks.trackTextToVideo()
                2
            }
            TaskType.IMG2VIDEO, TaskType.HEADTAILIMG2VIDEO -> {
                AnalyticsHub.extraTracks.trackImageToVideo()
                1
            }
            else -> {
                AnalyticsHub.extraTracks.trackCharacterToVideo()
                0
            }
        }
        fragment.sharedViewModel.setCurrentPage(modelVersion.modelVersion, tab)
        fragment.sharedViewModel.updateModel(modelVersion, true)
        fragment.behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

}

/*
 * Restores form options from each emitted Task into the view model, but only for text-to-video
 * tasks. Other task types are ignored and leave the loading indicator untouched.
 */
package com.brivetia.creatortool

import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.log.VLog
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import kotlinx.coroutines.flow.FlowCollector

/**
 * 任务恢复收集器
 * 
 * 收集 Task，将文生视频任务的参数恢复到表单。
 *
 * @param fragment TxtVideoFragment 实例，用于访问 ViewModel
 */
class TaskFlowCollector(private val fragment: TxtVideoFragment) : FlowCollector<Task> {
    override suspend fun emit(value: Task) {
        applyTaskOptions(value)
    }

    /**
     * 应用任务配置
     * 
     * 仅处理 TEXT2VIDEO 类型的任务：将参数设置到 ViewModel，记录结果并调用 LoadingUtils.hide()。
     * 
     * @param t 要应用的任务对象
     */
    private fun applyTaskOptions(t: Task) {
        if (TaskType.TEXT2VIDEO == t.type) {
            val setOptionValues = fragment.vm.setOptionValues(
                t, fragment.sharedViewModel.planTypeLiveData.value != PlanType.FREE)
            VLog.d("TxtVideoFragment_TAG", "recreateTask setOptionValues: $setOptionValues")
            LoadingUtils.hide()
        }
    }
}

/*
 * Collects task requests from a flow and submits each one through the fragment's view model. Every
 * path that returns or catches an Exception closes the loading indicator. Before submitting, the
 * fragment's extra parameter is merged into the request when the task types match. On success it
 * posts an update event, plays the arc animation and calls getTrials. On failure it closes the
 * loading indicator first and then reports the error, either as a toast or as an out-of-credits
 * dialog.
 */
package com.brivetia.creatortool

import androidx.core.content.ContextCompat
import com.brivetia.analytics.tracks.ProductsTracks
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.bean.showToast
import com.brivetia.log.VLog
import com.brivetia.model.PlanType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskType
import com.brivetia.utils.FlowEventBus
import kotlinx.coroutines.flow.FlowCollector
import subscription.SubscriptionLauncher
import app.event.tracking.AnalyticsHub

class SubmitTaskCollector(  private val fragment: CreatorToolFragment
)  : FlowCollector<TaskHDRequest?> {

    override suspend fun emit(value: TaskHDRequest?) {
        submitTask(value)
    }

    private suspend fun submitTask(task: TaskHDRequest?) {

        // 创建任务
        if (task == null) {
            // With no request to submit, only the loading indicator is closed before returning.
            LoadingUtils.dismiss()
            return
        }

        VLog.i("CreatorToolFragment_TAG", "====create task====, " + task)
        var taskTemp = task;
        var extParam = fragment.extParam
        // The extra parameter is applied only when the fragment's task type equals the request's
        // type. For example, a fragment set to TEXT2VIDEO leaves an IMG2VIDEO request unchanged.
        if (extParam != null && fragment.taskType == task.type) {
            VLog.d("CreatorToolFragment_TAG", "submit with extParam:$extParam")
            // copy leaves the original request untouched, and the error handler below receives
            // that original. Both requests share the same type, so the tracking branch is the
            // same.
            taskTemp = taskTemp.copy(extParam = extParam)
        }

        try {
            // Any Exception from createTask skips the remaining success steps and goes straight to
            // the catch block.
            fragment.vm.createTask(taskTemp)
            // Posts true on the update_creation event so that its subscribers can react to the
            // submission.
            FlowEventBus.post("update_creation", true)
            fragment.playArcAnimationToProcessingNumber()

            // These calls also sit inside the try, so an exception here is reported through
            // handleCreateTaskError even though createTask has already succeeded.
            fragment.sharedViewModel.getTrials()
            LoadingUtils.dismiss()
        } catch (e: Exception) {
            VLog.e("CreatorToolFragment_TAG", "createTask : $e")
            // 先关闭Loading，然后再处理错误
            LoadingUtils.dismissThen {
                handleCreateTaskError(e, task)
            }

        }
    }

    private fun handleCreateTaskError(e: Exception, task: TaskHDRequest) {
        // Exceptions that are not ViduException are only logged above and give the user no
        // feedback.
        if (e is ViduException) {
            when (e.code) {
                ViduExceptionCode.NOT_ENOUGH_CREDIT -> {
                    // Each credit shortfall is tracked against the page for its task type. Other
                    // types are not tracked, but they still get the dialog below.
                    when (task.type) {
                        TaskType.TEXT2VIDEO -> {
                            AnalyticsHub.productsTracks.track(
                                ProductsTracks.ReferElement.OUT_OF_CREDITS,
                                ProductsTracks.ReferPage.P_TEXT2VIDEO
                            )
                        }

                        TaskType.IMG2VIDEO, TaskType.HEADTAILIMG2VIDEO -> {
                            AnalyticsHub.productsTracks.track(
                                ProductsTracks.ReferElement.OUT_OF_CREDITS,
                                ProductsTracks.ReferPage.P_IMAGE2VIDEO
                            )
                        }

                        TaskType.CHARACTER2VIDEO -> {
                            AnalyticsHub.productsTracks.track(
                                ProductsTracks.ReferElement.OUT_OF_CREDITS,
                                ProductsTracks.ReferPage.P_CHARCTER2VIDEO
                            )
                        }

                        else -> {}
                    }
                    CommonDialog.CommonDialogBuilder().apply {
                        setTitle(ContextCompat.getString(fragment.requireContext(), StringIds.c_out_of_credits))
                        setMessage(
                            if (fragment.sharedViewModel.planTypeLiveData.value == PlanType.FREE) {
                                ContextCompat.getString(
                                    fragment.requireContext(),
                                    StringIds.c_out_of_credits_content_free
                                )
                            } else {
                                ContextCompat.getString(
                                    fragment.requireContext(),
                                    StringIds.c_out_of_credits_content_vip
                                )
                            }
                        )
                        setLeftText(
                            ContextCompat.getString(
                                fragment.requireContext(),
                                StringIds.c_out_of_credits_btn_got_it
                            )
                        )
                        setRightText(
                            ContextCompat.getString(
                                fragment.requireContext(),
                                StringIds.c_out_of_credits_btn_upgrade
                            )
                        )
                        // The right button records the click and opens the subscription flow. The
                        // left button only records a click, and only for free-plan users.
                        withRightAction {
                            onUpgradeClick(fragment)
                        }
                        withLeftAction {
                            onFreePlanClick(fragment)
                        }

                    }.show()
                }

                else -> {
                    // Any other ViduException code falls back to the exception's own toast.
                    e.showToast()
                }
            }
        }
    }

    private fun onFreePlanClick(fragment: CreatorToolFragment) {
        if (fragment.sharedViewModel.planTypeLiveData.value == PlanType.FREE) {
            AnalyticsHub.productsTracks.trackFreePlanClick()
        }

    }

    /**
     * The upgrade click is tracked before the subscription screen is launched. requireActivity
     * throws if the fragment is no longer attached to an activity.
     */
    private fun onUpgradeClick(fragment: CreatorToolFragment) {
        AnalyticsHub.productsTracks.trackUpgradeClick()
        val activity = fragment.requireActivity()
        SubscriptionLauncher.launch(activity)
    }

}

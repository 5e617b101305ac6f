/*
 * Builds a task request from the form's view model and passes it to the shared view model to
 * create the task. Failures are split by type. A ViduException hides the loading indicator and
 * runs handleTaskException, which shows either an out-of-credits dialog or a toast. Any other
 * exception is logged, and the loading indicator is hidden with nothing shown to the user.
 */
package com.brivetia.creatortool

import androidx.core.content.ContextCompat
import app.event.tracking.AnalyticsHub
import subscription.SubscriptionLauncher
import com.brivetia.analytics.tracks.ProductsTracks
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.bean.showToast
import com.brivetia.log.VLog
import com.brivetia.model.PlanType

/**
 * 任务创建器
 * 
 * 通过 ViewModel 生成任务请求，交由 sharedViewModel 创建任务，
 * 并处理创建过程中的异常。
 */
class TaskCreator(private val fragment: TxtVideoFragment) {

    /**
     * 创建任务
     * 
     * 调用 ViewModel 的 createTask() 获取任务请求，再交由 sharedViewModel 创建任务。
     * ViduException 交给 handleTaskException 处理；其他异常记录日志并调用 LoadingUtils.hide()。
     */
    suspend fun createTask() {
        // Building and submitting share one try, so a failure while building the request skips the
        // creation call entirely.
        try {
            val createTaskRequest = fragment.vm.createTask()
            fragment.sharedViewModel.createTask(createTaskRequest)
        } catch (e: ViduException) {
            // The handler is handed to hideAndRun instead of being called here, so LoadingUtils
            // decides when it runs relative to hiding.
            LoadingUtils.hideAndRun { handleTaskException(e, fragment) }
        } catch (e: Exception) {
            // Only the exception's string form is logged; the stack trace is not passed.
            VLog.e("TxtVideoFragment_TAG", "create e: $e")
            LoadingUtils.hide()
        }
    }

    companion object{
        /**
         * 处理任务创建时的异常
         *
         * 积分不足时弹出提示对话框，其余异常弹出 Toast。
         *
         * @param e ViduException 异常对象
         * @param fragment TxtVideoFragment 实例
         */
        fun handleTaskException(e: ViduException, fragment: TxtVideoFragment) {
            when (e.code) {
                // Running out of credits is recorded as an analytics event, tagged with the
                // text-to-video page, before the dialog is built.
                ViduExceptionCode.NOT_ENOUGH_CREDIT -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.OUT_OF_CREDITS, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                    CommonDialog.CommonDialogBuilder().apply {
                        title = (
                            ContextCompat.getString(
                                fragment.requireContext(), StringIds.c_out_of_credits
                            )
                        )
                        message = (
                            if (PlanType.FREE == fragment.sharedViewModel.planTypeLiveData.value) {
                                ContextCompat.getString(
                                    fragment.requireContext(), StringIds.c_out_of_credits_content_free
                                )
                            } else {
                                ContextCompat.getString(
                                    fragment.requireContext(), StringIds.c_out_of_credits_content_vip
                                )
                            }
                        )
                        leftText = (ContextCompat.getString(fragment.requireContext(), StringIds.c_out_of_credits_btn_got_it))
                        rightText = (ContextCompat.getString(fragment.requireContext(), StringIds.c_out_of_credits_btn_upgrade))
                        // The right button records the upgrade click and opens the subscription
                        // flow on the fragment's activity. The left button only records its click.
                        withRightAction { _ ->
                            AnalyticsHub.productsTracks.trackUpgradeClick()
                            SubscriptionLauncher.launch(
                                fragment.requireActivity()
                            )
                        }
                        withLeftAction { _ ->
                            AnalyticsHub.productsTracks.trackGotItClick()
                        }
                    }.show()
                }
                else -> e.showToast()
            }
        }
    }
}

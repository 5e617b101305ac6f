/*
 * Collects task requests from a flow, submits each one to the fragment's view model and reacts to
 * the outcome. A null value only dismisses the loading indicator, so no task is created for it. On
 * success it sets refresh and load-more according to the parent host, posts an update_creation
 * event, emits a per-type code to the shared view model's clearTaskState, refreshes trials and
 * then dismisses loading. On failure loading is dismissed first and the error is handled
 * afterwards: an out-of-credits ViduException records an analytics event and shows an upgrade
 * dialog, and other ViduException codes show a toast.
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
import com.brivetia.navigation.NavigationUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.withContextMain
import kotlinx.coroutines.flow.FlowCollector
import app.event.tracking.AnalyticsHub

/**
 * Reads the fragment's extParam, taskType, vm, binding and sharedViewModel afresh on every
 * emission.
 */
class TaskRequestCollector(private val fragment: CreatorToolFragment) :
    FlowCollector<TaskHDRequest?> {
    /**
     * Passes every emitted value, null included, to createTask.
     */
    override suspend fun emit(value: TaskHDRequest?) {
        createTask(value)
    }

    suspend fun createTask(request: TaskHDRequest?) {
        if (request == null) {
            LoadingUtils.dismiss()
            return
        }
        VLog.i(TAG, "====create task====, $request")
        // The extParam is attached only when it is non-null and the fragment's taskType equals the
        // request's type; e.g. a fragment set to IMG2VIDEO turns an IMG2VIDEO request into a copy
        // carrying its extParam, while a TEXT2VIDEO request goes through unchanged.
        val requestFinal =
            if (fragment.extParam != null && fragment.taskType == request.type) {
                VLog.d(TAG, "submit with extParam:" + fragment.extParam)
                request.copy(extraParams = fragment.extParam)
            } else {
                request
            }
        try {
            // Suspends until the view model returns the task; any exception thrown here skips
            // every success step below and lands in the catch block.
            val task = fragment.vm.createTask(requestFinal)
            withContextMain(fragment) {
                val parentFragment = fragment.parentFragment
                val isRefreshEnabled: Boolean
                // Both stay disabled while the parent host reports the image showcase special
                // template status; any other parent, including one that is not a
                // CreatorFragmentHost, enables both.
                if (parentFragment is CreatorFragmentHost && (parentFragment).isImageShowcaseSpecialTemplateStatus()) {
                    isRefreshEnabled = false
                } else {
                    isRefreshEnabled = true
                }
                fragment.binding.refresh.setEnableRefresh(isRefreshEnabled)
                fragment.binding.refresh.setEnableLoadMore(isRefreshEnabled)
            }
            FlowEventBus.post("update_creation", true)
            // Branches on the returned task's type rather than the request's; each of the three
            // type groups emits a different code, and any other type emits nothing.
            when (task.type) {
                TaskType.TEXT2VIDEO -> {
                    fragment.sharedViewModel.clearTaskState.emit(2)
                }

                TaskType.HEADTAILIMG2VIDEO, TaskType.IMG2VIDEO -> {
                    fragment.sharedViewModel.clearTaskState.emit(1)
                }

                TaskType.CHARACTER2VIDEO -> {
                    fragment.sharedViewModel.clearTaskState.emit(0)
                }

                else -> {
                    VLog.d(TAG, "not support type")
                }
            }

            fragment.sharedViewModel.getTrials()
            // Loading is dismissed only after the trials call returns, so it stays visible through
            // every success step.
            LoadingUtils.dismiss()
        } catch (e: Exception) {
            VLog.e(TAG, "createTask : $e")
            // The handler gets the original request rather than requestFinal; both have the same
            // type, and the type is all the handler reads from it.
            LoadingUtils.dismissThen {
                handleCreateTaskError(e, request, fragment)
            }
        }
    }

    private fun handleCreateTaskError(
        e: Exception,
        request: TaskHDRequest,
        fragment: CreatorToolFragment
    ) {
        // Exceptions other than ViduException are only logged in createTask and get no further
        // handling.
        if (e is ViduException) {
            when (e.code) {
                ViduExceptionCode.NOT_ENOUGH_CREDIT -> {
                    // The two image types share one analytics page, and any other type records no
                    // event but still gets the dialog.
                    when (request.type) {
                        TaskType.TEXT2VIDEO -> {
                            AnalyticsHub.productsTracks.track(
                                ProductsTracks.ReferElement.OUT_OF_CREDITS,
                                ProductsTracks.ReferPage.P_TEXT2VIDEO
                            )
                        }

                        TaskType.HEADTAILIMG2VIDEO, TaskType.IMG2VIDEO -> {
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
                    val context = fragment.requireContext()
                    // The plan is read once here to choose the message, and the left action reads
                    // it again at click time.
                    val isFreePlan =
                        PlanType.FREE == fragment.sharedViewModel.planTypeLiveData.value
                    CommonDialog.CommonDialogBuilder().apply {
                        title = (ContextCompat.getString(context, R.string.c_out_of_credits))
                        message = (
                            if (isFreePlan) {
                                ContextCompat.getString(
                                    context,
                                    R.string.c_out_of_credits_content_free
                                )
                            } else {
                                ContextCompat.getString(
                                    context,
                                    R.string.c_out_of_credits_content_vip
                                )
                            }
                        )
                        leftText = (
                            ContextCompat.getString(context, R.string.c_out_of_credits_btn_got_it)
                        )
                        rightText = (
                            ContextCompat.getString(context, R.string.c_out_of_credits_btn_upgrade)
                        )
                        // A click is tracked even when no navigator is found for the fragment and
                        // no navigation happens.
                        rightAction = {
                            AnalyticsHub.productsTracks.trackUpgradeClick()
                            NavigationUtils.getNavigator(fragment)?.toSubscription()
                        }
                        withLeftAction {
                            if (PlanType.FREE == fragment.sharedViewModel.planTypeLiveData.value) {
                                AnalyticsHub.productsTracks.trackGotItClick()
                            }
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

    companion object {
        private const val TAG = "CreatorToolFragment"
    }
}

/*
 * Creates a task through the fragment's view model and passes it to the shared view model, turning
 * failures into user feedback. A ViduException is handled through LoadingUtils.hideThen and then
 * handleCreateTaskError, which shows either an out-of-credits dialog or the exception's toast. Any
 * other exception is logged and only hides loading. The companion's click handlers are attached to
 * that dialog's buttons, so they record analytics and, for upgrade, open the subscription screen.
 */
package com.brivetia.creatortool

import android.view.View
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

class CreateTaskAction(
    private val fragment: ImgVideoFragment
) {
    /**
     * Must run in a coroutine. The shared view model receives the task only if vm.createTask
     * returns without throwing. On success this method does not hide loading.
     */
    suspend fun createTask() {
        try {
            val task = fragment.vm.createTask()
            fragment.sharedViewModel.createTask(task)
        } catch (e: ViduException) {
            // Error handling is passed to hideThen here, whereas the generic branch below only
            // calls hide.
            LoadingUtils.hideThen { handleCreateTaskError(e, fragment) }
        } catch (e: Exception) {
            VLog.e("ImgVideoFragment", "create task e: $e")
            LoadingUtils.hide()
        }
    }

    companion object {
        /**
         * requireActivity throws IllegalStateException if the fragment is not attached to an
         * activity.
         */
        fun onUpgradeClicked(fragment: ImgVideoFragment, view: View) {
            AnalyticsHub.productsTracks.trackUpgradeClick()
            SubscriptionLauncher.launch(fragment.requireActivity())
        }

        fun onGotItClicked(view: View) {
            AnalyticsHub.productsTracks.trackGotItClick()
        }

        /**
         * Only NOT_ENOUGH_CREDIT builds a dialog; every other code falls back to the exception's
         * toast.
         */
        fun handleCreateTaskError(e: ViduException, fragment: ImgVideoFragment) {
            when (e.code) {
                ViduExceptionCode.NOT_ENOUGH_CREDIT -> {
                    AnalyticsHub.productsTracks.track(
                        ProductsTracks.ReferElement.OUT_OF_CREDITS,
                        ProductsTracks.ReferPage.P_IMAGE2VIDEO
                    )
                    CommonDialog.CommonDialogBuilder().apply {
                        title = ContextCompat.getString(
                            fragment.requireContext(),
                            StringIds.c_out_of_credits
                        )
                        // Free-plan users get their own message. A null plan value fails the FREE
                        // comparison, so it gets the VIP text.
                        message =
                            if (PlanType.FREE == fragment.sharedViewModel.planTypeLiveData.value) {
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
                        leftText = ContextCompat.getString(
                            fragment.requireContext(),
                            StringIds.c_out_of_credits_btn_got_it
                        )
                        rightText = ContextCompat.getString(
                            fragment.requireContext(),
                            StringIds.c_out_of_credits_btn_upgrade
                        )
                        // The right button is upgrade and the left is got it. Both call the
                        // companion functions above, so either choice records analytics.
                        withRightAction { view -> onUpgradeClicked(fragment, view) }
                        withLeftAction { view -> onGotItClicked(view) }
                    }.show()
                }

                else -> e.showToast()
            }
        }
    }
}

/*
 * Shows a subject-deleted dialog on each flow emission, but only while the session store flag
 * checked first is true. Any dialog still showing is dismissed and cleared before the new one is
 * built, so the fragment keeps at most one reference in delSubjectDialog. The left button writes
 * false to that flag, and the right button's action is empty.
 */
package com.brivetia.creatortool

import androidx.core.content.ContextCompat
import app.resources.StringResources
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.log.VLog
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.flow.FlowCollector

class SubjectDeleteTipCollector(private val fragment: RefVideoFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The timestamp is only logged; it does not change whether or what the dialog shows.
        showSubjectDeletedDialog(value as Long?)
    }

    suspend fun showSubjectDeletedDialog(timestamp: Long?) {
        val isShow = UserSessionStore.isRemovedSubjectTipShown()
        VLog.d("RefVideoFragment_TAG", "subjectDeleteTipsFlow: $timestamp, isShow:$isShow")
        if (isShow) {
            // The old dialog is closed before its reference is overwritten, so it is not left on
            // screen untracked.
            if (this.fragment.delSubjectDialog != null && true == this.fragment.delSubjectDialog?.isShow) {
                this.fragment.delSubjectDialog?.dismiss()
                this.fragment.delSubjectDialog = null
            }
            val dialogBuilder = CommonDialog.CommonDialogBuilder().apply {
                title = (ContextCompat.getString(fragment.requireContext(), StringResources.dialog_title))
                message = (ContextCompat.getString(fragment.requireContext(), StringIds.c_subject_deleted))
                leftText = (ContextCompat.getString(fragment.requireContext(), StringResources.dialog_ignore))
                rightText = (
                    ContextCompat.getString(
                        fragment.requireContext(),
                        StringIds.c_need_upgrade_btn_got_it
                    )
                )
                withRightAction {

                }
                withLeftAction {
                    // This writes false to the same flag that gates this method.
                    UserSessionStore.setRemovedSubjectTipShown(false)
                }
            }
            this.fragment.delSubjectDialog = dialogBuilder.show()
        }
    }
}

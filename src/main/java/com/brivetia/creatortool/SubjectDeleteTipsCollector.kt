/*
 * Shows a subject-deleted tip dialog on each emission, but only while the removed-subject tip flag
 * in UserSessionStore is true. The emitted value is only logged. The built dialog is kept in
 * refFragment.delSubjectDialog, so the next emission can dismiss it before showing a new one, and
 * this collector keeps at most one such dialog open.
 */
package com.brivetia.creatortool

import android.view.View
import androidx.core.content.ContextCompat
import baseres.R as BaseR
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.log.VLog
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.flow.FlowCollector

class SubjectDeleteTipsCollector(private val refFragment: RefImageFragment) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        val isShow = UserSessionStore.isRemovedSubjectTipShown()
        VLog.d("RefImageFragment_TAG", "subjectDeleteTipsFlow: $value, isShow:$isShow")
        if (isShow) {
            // Close a tip dialog that is still showing before a new one is built
            val d = refFragment.delSubjectDialog
            if (d?.isShow == true) {
                d.dismiss()
                refFragment.delSubjectDialog = null
            }
            val subjectDialog2 = CommonDialog.Builder().apply {
                setTitle(ContextCompat.getString(refFragment.requireContext(), BaseR.string.dialog_title))
                setMessage(ContextCompat.getString(refFragment.requireContext(), R.string.c_subject_deleted))
                setLeftText(ContextCompat.getString(refFragment.requireContext(), BaseR.string.dialog_ignore))
                setRightText(ContextCompat.getString(refFragment.requireContext(), R.string.c_need_upgrade_btn_got_it))
                withRightAction {
                    ignoreDeleteTips(it)
                }
                withLeftAction {
                    // The left button clears the flag. Later emissions then log but show no dialog
                    // until the flag is set true again.
                    disableDeleteTips(it)
                }
            }
            refFragment.delSubjectDialog = subjectDialog2.showCommonDialog()
        }
    }

    private fun disableDeleteTips(it: View) {
        UserSessionStore.setRemovedSubjectTipShown(false)
    }

    private fun ignoreDeleteTips(it: View) {

    }
}

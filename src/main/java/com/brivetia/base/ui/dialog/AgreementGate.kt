package com.brivetia.base.ui.dialog

import com.brivetia.R
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSession

/**
 * Gate before the user picks photos or media: the first time, a notice about choosing media must
 * be confirmed; once confirmed (kept in UserSession) the action runs at once.
 */
object AgreementGate {
    fun requireAgreement(action: () -> Unit) {
        if (UserSession.isAgreeChooseMediaShown()) {
            action()
            return
        }
        val context = AppInfoHelper.getContext()
        MessageDialogs.showConfirm(
            context.getString(R.string.choose_media_tip_title),
            context.getString(R.string.choose_media_tip_subtitle),
            context.getString(R.string.p_btn_agree)
        ) {
            UserSession.markAgreeChooseMedia()
            action()
        }
    }
}

/*
 * Builds a centered welcome popup whose title, text and credit total depend on whether the session
 * is a first login and on which of the three credit amounts are positive. When the base view is
 * created, onCreate binds the confirm button to dismiss() and fills the title, content and credit
 * views. onShow logs a page view. After dismissal, the base handling runs first and then the
 * callback supplied at construction.
 */
package com.brivetia.navcomponent.dialog

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.isVisible
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.navcomponent.databinding.DialogWelcomeBinding
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.R
import app.resources.StringResources

@SuppressLint("ViewConstructor")
class WelcomePopupDialog private constructor(
    context: Context,
    val invitesCredits: Int,
    val signUpCredits: Int,
    val downloadAppCredits: Int,
    private val doAfterDismissCallback: () -> Unit = {},
) :
    CenterPopupView(context) {

    // Bound lazily to the view the base class inflates from getImplLayoutId, so it must not be
    // touched before onCreate; onCreate is its first use.
    private val mBinding: DialogWelcomeBinding by lazy {
        DialogWelcomeBinding.bind(popupImplView)
    }

    // super runs before the caller's callback, so the callback sees the popup already fully
    // dismissed.
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        doAfterDismissCallback()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_welcome
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.btnConfirm
            .setDelayedClickListener {
                dismiss()
            }
        mBinding.tvLabel.isVisible = false

        // Example first login with signUp 10, invites 5, download 0: credits becomes 15 and
        // content is content1, then the join symbol, then content2; content3 is skipped.
        var credits: Int
        var content: String
        val title: String
        if (UserSession.isFirstLogin()) {
            val symbol = context.getString(StringResources.welcome_dialog_join_symbol)
            title = context.getString(StringResources.welcome_dialog_new_people_title)
            content = ""
            if (signUpCredits > 0) {
                credits = signUpCredits
                content += context.getString(StringResources.welcome_dialog_new_people_content1, signUpCredits)
            } else {
                // Starting from 0 lets the later additions still total correctly when there are no
                // sign-up credits.
                credits = 0
            }
            if (invitesCredits > 0) {
                // The symbol goes in only between parts, so there is never a leading separator,
                // even when sign-up credits are 0.
                if (content.isNotEmpty()) content += symbol
                credits += invitesCredits
                content += context.getString(StringResources.welcome_dialog_new_people_content2, invitesCredits)
            }
            if (downloadAppCredits > 0) {
                if (content.isNotEmpty()) content += symbol
                credits += downloadAppCredits
                content += context.getString(StringResources.welcome_dialog_new_people_content3, downloadAppCredits)
            }
        } else {
            // Returning users see only the download reward; if it is not positive, the content
            // stays empty and the number shows 0.
            credits = 0
            content = ""
            title = context.getString(StringResources.welcome_dialog_welcome_title)
            if (downloadAppCredits > 0) {
                credits = downloadAppCredits
                content = context.getString(StringResources.welcome_dialog_new_people_content4, downloadAppCredits)
            }
        }
        mBinding.tvTitle.text = title
        mBinding.tvContent.text = content
        mBinding.creditNumberView.number = credits
    }

    override fun onShow() {
        Analytics.trackEvent("page_view") {
            put("page_name", "welcomegift")
        }
    }

    companion object
}

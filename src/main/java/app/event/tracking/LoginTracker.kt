package app.event.tracking

import analytics.Analytics

/**
 * 登录页埋点: the clicks of the phone/e-mail login screen, its agreement dialog and the
 * verification-code screen, each sent as "login_page_click" with the element that was used.
 */
object LoginTracker {

    fun trackInvitationCodeClick() = trackClick("invitation_code")

    fun trackInviteClick() = trackInvitationCodeClick()

    fun trackPrivacyCheckClick() = trackClick("privacy_check")

    fun trackGetCodeClick() = trackClick("get_code")

    fun trackDialogCloseClick() = trackClick("agreement_close")

    fun trackConsentClick() = trackClick("agreement_consent")

    fun trackNoConsentClick() = trackClick("agreement_no_consent")

    fun trackSendCode() = trackClick("resend_code")

    fun trackBackPressed() = trackClick("back")

    fun trackPageExit() {
        Analytics.trackEvent("login_page_exit")
    }

    private fun trackClick(element: String) {
        Analytics.trackEvent("login_page_click") {
            put("element_name", element)
        }
    }
}

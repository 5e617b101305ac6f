package com.brivetia.utils

/** The launcher's view of the build: whether it asks for a privacy agreement (the domestic build). */
object AgreementState {
    fun isAgreed(): Boolean = AppInitializer.isDomestic()
}

/** The launcher's view of the stored state: a signed-in user, an accepted privacy agreement. */
object LaunchConfig {
    fun isLoggedIn(): Boolean = UserSessionStore.hasUserLogin()
    fun hasAcceptedPrivacy(): Boolean = UserSessionStore.isPrivacyAgreed()
    /** The main screen's tab guide ran to its last step. */
    fun finishFirstGuide() = MmkvStore.getInstance().put2("key_first_guide_finished", true)
}

package com.brivetia.utils

/** The launcher's view of the build: whether it asks for a privacy agreement (the domestic build). */
object AgreementState {
    fun isAgreed(): Boolean = AppInitializer.isDomestic()
}

/** The launcher's view of the stored state: a signed-in user, an accepted privacy agreement. */
object LaunchConfig {
    fun isLoggedIn(): Boolean = UserSessionStore.hasUserLogin()
    fun hasAcceptedPrivacy(): Boolean = UserSessionStore.isPrivacyAgreed()
}

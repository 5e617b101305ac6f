package com.brivetia.utils

import android.app.Application
import com.brivetia.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session a login keeps: it outlives the store's memory, and logout clears it with the user's own flags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSessionStoreTest {
    @Test
    fun sessionIsReadBackAfterRestartAndClearedOnLogout() {
        LocalBackend.start()
        val login = LocalBackend.login("13800000011")
        UserSessionStore.markShareFissionDotShown()
        UserSessionStore.cachedLogin = null // a new process reads it from the encrypted file
        assertEquals(login, UserSessionStore.getUserLogin())
        assertTrue(UserSessionStore.isShareFissionDotShown())

        UserSessionStore.logout()
        assertFalse(UserSessionStore.hasUserLogin())
        assertFalse(UserSessionStore.isShareFissionDotShown())
    }
}

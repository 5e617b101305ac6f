/*
 * Opens CreditsRecordsActivity for a newly logged-in user and for a signed-out one, reading the
 * balance and first record views or the latest toast. Each test calls start first, which installs
 * the harness before starting the backend. The two text views are polled until non-empty, and a
 * balance of 80 matching a single +80 record means the sign-up grant makes up the whole balance.
 */
package com.brivetia.setting

import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.mine.MineScreens.text
import com.brivetia.mine.MineScreens.toast
import com.brivetia.network.LocalBackend
import com.brivetia.utils.UserSessionStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Credits records, the legacy screen the manifest lists: the balance and the grant records the backend keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreditsRecordsTest {

    private fun start() {
        StartHarness.install()
        LocalBackend.start()
    }

    @Test
    fun showsBalanceAndTheSignUpGrant() {
        start()
        LocalBackend.login("13960000021")
        val screen = Robolectric.buildActivity(CreditsRecordsActivity::class.java).setup().get()

        assertEquals("80", LocalBackend.await("balance") { text(screen, R.id.tvCredit).takeIf { it.isNotEmpty() } })
        assertEquals("+80", LocalBackend.await("record") { text(screen, R.id.tvCreditNum).takeIf { it.isNotEmpty() } })
    }

    @Test
    fun signedOutUserGetsTheErrorMessage() {
        start()
        // The session is cleared after start, so the screen loads signed out.
        UserSessionStore.logout()
        Robolectric.buildActivity(CreditsRecordsActivity::class.java).setup()
        assertEquals("login required", LocalBackend.await("error toast") { toast() })
    }
}

package com.brivetia.login

import android.app.Activity
import android.app.Application
import android.widget.EditText
import com.brivetia.R
import com.brivetia.login.view.VerificationCodeInputView
import com.brivetia.network.LocalBackend
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** E-mail code login, from the login screen through the code screen to a stored session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneLoginFlowTest {
    private val backend = LocalBackend.start()

    @Test
    fun sentCodeTypedOnCodeScreenLogsIn() {
        AppInitializer.domesticCache = false
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etLoginPhone).setText("ana@mail.example")
        login.findViewById<android.view.View>(R.id.btnGetCode).performClick()

        val codeIntent = LocalBackend.await("code screen") { shadowOf(app).nextStartedActivity }
        assertEquals(LoginVerificationCodeActivity::class.java.name, codeIntent.component!!.className)
        val code = backend.outbox.last { it.first == "ana@mail.example" }.second

        val screen = Robolectric.buildActivity(LoginVerificationCodeActivity::class.java, codeIntent).setup().get()
        screen.findViewById<VerificationCodeInputView>(R.id.vcvVerificationCode).editText.setText(code)

        // an earlier test's session may still be held: wait for this login's
        LocalBackend.await("session") { UserSessionStore.getUserInfo()?.takeIf { it.email == "ana@mail.example" } }
    }

    /** A typed invitation code is checked with the backend and handed back to the login screen. */
    @Test
    fun invitationCodeIsValidatedAndReturned() {
        // The backend gives each user the last six characters of the id as invitation code.
        val inviterCode = LocalBackend.login("13800000077").user.id.takeLast(6).uppercase()
        val screen = Robolectric.buildActivity(InvitationCodeActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etInput).setText(inviterCode)
        screen.findViewById<android.view.View>(R.id.btnGetCode).performClick()

        LocalBackend.await("validated") { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(inviterCode, shadowOf(screen).resultIntent.getStringExtra("receiver"))
    }
}

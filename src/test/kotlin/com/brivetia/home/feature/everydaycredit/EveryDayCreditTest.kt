package com.brivetia.home.feature.everydaycredit

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.brivetia.R
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.view.CreditNumberView
import com.brivetia.login.LoginSuccessHandler
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The everyday-credit welcome: a screen that attaches the holder greets a new user with the sign-up gift, then the day's credit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EveryDayCreditTest {
    private val backend = LocalBackend.start()

    /** A screen that hosts the welcome the way the holder is made to be hosted: attached to its fragment with the activity's AppViewmodel. */
    private fun host(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment(R.layout.view_load_more) // any screen with a view
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        EveryDayCreditHolder.attach(fragment, ViewModelProvider(activity)[AppViewmodel::class.java])
        return activity
    }

    private fun shown(activity: AppCompatActivity, credits: Int) = LocalBackend.await("welcome of $credits") {
        views(activity.window.decorView).filterIsInstance<CreditNumberView>().firstOrNull { it.number == credits && it.isShown }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun newUserGetsTheSignUpGiftThenTheDaysCredit() {
        UserSessionStore.logout() // a fresh sign-in on this device
        LoginSuccessHandler.onLoginSuccess(LocalBackend.login("13920000041")) // what the login screen does with it
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        val activity = host()
        (shown(activity, 80).parent as View).findViewById<View>(R.id.btnConfirm).performClick()
        val daily = shown(activity, 20)
        assertEquals(View.VISIBLE, (daily.parent as View).findViewById<View>(R.id.tvLabel).visibility)
        assertEquals(before + 20, runBlocking { UserRepository.queryCredits().first() }.credits)
    }

    @Test
    fun signedOutUserIsNotGreeted() {
        UserSessionStore.logout()
        val activity = host()
        LocalBackend.await("posted") { true }
        Thread.sleep(300)
        LocalBackend.await("posted") { true }
        assertNull(activity.window.decorView.findViewById<View>(R.id.creditNumberView))
    }
}

package com.brivetia.mine

import android.app.Application
import android.content.Intent
import android.widget.TextView
import com.brivetia.R
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Mine: the signed-in user's own profile shows the credit balance the backend holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineCreditsTest {
    private val backend = LocalBackend.start()

    @Test
    fun ownProfileShowsCreditBalance() {
        val login = LocalBackend.login("13800000091")
        val credits = runBlocking { UserRepository.queryCredits().first() }.credits
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java)
            .putExtra(UserProfileActivity.PARAM_ID, login.user.id)
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()

        val shown = LocalBackend.await("credits") {
            screen.findViewById<TextView>(R.id.tvMineUserVipIntegral)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertEquals(credits.toString(), shown)
    }
}

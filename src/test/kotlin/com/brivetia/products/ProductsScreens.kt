package com.brivetia.products

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.brivetia.StartHarness
import com.brivetia.model.UserLogin
import com.brivetia.network.LocalBackend
import com.brivetia.rn.ReactEngine
import com.brivetia.rn.ViduReactActivity
import com.brivetia.rn.bridge.module.SSRouterModule
import app.router.RnRouterHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the products screens' tests share: the app's start with a signed-in user, and reading the screen. */
object ProductsScreens {
    /**
     * Starts App with the backend and signs [phone] in. The device would also create the manifest's
     * startup provider (DialogX, the app's dialogs, starts there), once in each fresh process; Robolectric
     * leaves that to the test and keeps androidx.startup's record of what ran from one test's App to the next.
     */
    fun signIn(phone: String): UserLogin {
        StartHarness.install()
        LocalBackend.start()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brivetia.androidx-startup")
        return LocalBackend.login(phone)
    }

    /** Opens the products screen with the intent that the app's own callers build. */
    fun openProducts(): ProductsActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProductsActivity.start(host)
        return Robolectric.buildActivity(ProductsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Opens the credits-task page through the app's RN router, with the engine stand-in on it; answers the page and its router module. */
    fun creditsTaskPage(): Pair<AppCompatActivity, SSRouterModule> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RnRouterHelper.openRnPage(host, "/credits-task")
        val page = Robolectric.buildActivity(ViduReactActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ReactEngine.events.clear()
        return page to ReactEngine.start(RuntimeEnvironment.getApplication(), page).getValue(SSRouterModule.NAME) as SSRouterModule
    }

    /** Waits as [LocalBackend.await] does, letting the main looper's clock run on for delayed posts and animations. */
    fun <T> awaitTimed(what: String, value: () -> T?): T =
        LocalBackend.await(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); value() }

    /** Lets the clock pass the first half second, within which the screens' buttons drop taps. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(v: View) = views(v).mapNotNull { (it as? TextView)?.text?.toString() }

    fun latestToast(): String? = ShadowToast.getLatestToast()?.view?.let(::texts)?.firstOrNull()
}

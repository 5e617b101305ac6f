package com.brivetia.products

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.brivetia.StartHarness
import com.brivetia.model.UserLogin
import com.brivetia.network.LocalBackend
import org.robolectric.Robolectric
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

    /** Waits as [LocalBackend.await] does, letting the main looper's clock run on for delayed posts and animations. */
    fun <T> awaitTimed(what: String, value: () -> T?): T =
        LocalBackend.await(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); value() }

    /** Lets the clock pass the first half second, within which the screens' buttons drop taps. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(v: View) = views(v).mapNotNull { (it as? TextView)?.text?.toString() }

    fun latestToast(): String? = ShadowToast.getLatestToast()?.view?.let(::texts)?.firstOrNull()
}

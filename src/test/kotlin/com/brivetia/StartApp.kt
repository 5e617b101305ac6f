package com.brivetia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.brivetia.utils.AppInitializer
import java.io.File
import java.util.concurrent.TimeUnit
import obrelor.ApiConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): creates App from the manifest, launches
 * the MAIN/LAUNCHER activity, follows the activities the app starts by itself, then prints the
 * screen it shows (visible texts and view ids) and writes it to target/start-screen.png.
 * The backend replacement (stubs/backend) runs on localhost first, and the app's own base-URL
 * setting points at it. -Dstart.domestic=true takes the domestic branches; -Dstart.click names the views
 * a user then taps in turn (e.g. slSkip,tvMainTab1 for the Square tab).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    @Test
    fun start() {
        StartHarness.install()
        AppInitializer.domesticCache = System.getProperty("start.domestic")?.toBoolean()
        Backend.trust()
        ApiConfig.fallbackUrl = Backend().start().host
        println("backend: https://${ApiConfig.fallbackUrl}")

        val app = ApplicationProvider.getApplicationContext<App>()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        // -Dstart.click=slSkip,tvMainTab1: the views (by id name) a user taps in turn, from the first screen on
        val clicks = System.getProperty("start.click").orEmpty().split(',').filter { it.isNotBlank() }.iterator()
        while (true) {
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                screen = Robolectric.buildActivity(type, intent).setup().get()
                ShadowLooper.idleMainLooper(WAIT_MS, TimeUnit.MILLISECONDS)
                intent = shadowOf(app).nextStartedActivity
            }
            if (!clicks.hasNext()) break
            val id = app.resources.getIdentifier(clicks.next(), "id", app.packageName)
            screen!!.window.decorView.findViewById<View>(id).performClick()
            ShadowLooper.idleMainLooper(WAIT_MS, TimeUnit.MILLISECONDS)
            intent = shadowOf(app).nextStartedActivity
        }
        val root = screen!!.window.decorView
        println("screen: ${screen.javaClass.name}")
        describe(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${png.absolutePath}")
    }

    private fun describe(view: View) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        if (id != null || text != null) {
            println("  ${view.javaClass.simpleName} id=${id ?: "-"}${text?.let { " text=\"$it\"" } ?: ""}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i))
    }

    companion object {
        /** The short fixed wait for the screen's own timers and posts. */
        const val WAIT_MS = 2000L
    }
}

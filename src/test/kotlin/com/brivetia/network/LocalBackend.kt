package com.brivetia.network

import android.app.Application
import android.os.Looper
import app.lifecycle.ActivityLifecycleTracker
import backend.Backend
import com.brivetia.DeviceKeyStore
import com.brivetia.core.startup.DialogXStartup
import com.brivetia.model.UserLogin
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.security.Security
import obrelor.ApiConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The backend stand-in on localhost, once per test JVM; the app reaches it through its own base-URL setting. */
object LocalBackend {
    val server: Backend by lazy {
        Backend.trust()
        Backend(stepMillis = 150).start().also {
            ApiConfig.fallbackUrl = it.host
        }
    }

    /**
     * Points the app's base-URL setting at the backend, then lets the app's own start (AppInitializer and the
     * modules ServiceLoader lists) set up the network. Call it before the application is created: a test on
     * App gets it from App.onCreate. The start runs once per JVM, as on a device; each test has its own
     * Application object, which AppInfoHelper then hands on and which gets the start's activity tracker.
     */
    fun start(): Backend {
        server
        if (Security.getProvider(DeviceKeyStore.NAME) == null) Security.insertProviderAt(DeviceKeyStore(), 1)
        val app = RuntimeEnvironment.getApplication()
        AppInitializer.init(app)
        AppInfoHelper.application = app
        // The start registered its activity tracker, and DialogX through androidx.startup, on the JVM's first Application:
        // hand them on as well, as a new process would set them up.
        val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }.get(app) as List<*>
        if (callbacks.none { it is ActivityLifecycleTracker }) {
            app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
            DialogXStartup().create(app)
        }
        return server
    }

    /** Logs a new user in with a code the way the login screen does, and keeps the session. */
    fun login(phone: String): UserLogin = runBlocking {
        UserRepository.sendAuthCode("phone", phone).first()
        val code = server.outbox.last { it.first == phone }.second
        UserRepository.login("phone", "+86$phone", code, null).first().also { UserSessionStore.setUserLogin(it) }
    }

    /** Runs the main looper until [value] gives a result. */
    fun <T> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }
}

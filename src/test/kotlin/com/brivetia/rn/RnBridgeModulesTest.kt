package com.brivetia.rn

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.router.RnRouterHelper
import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.mine.UserProfileActivity
import com.brivetia.network.LocalBackend
import com.brivetia.share.Screens
import com.brivetia.utils.FlowEventBus
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactMethod
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.android.controller.ActivityController

/**
 * React Native pages: each bridge module that the app's AppReactPackage registers, called the way
 * a page's script calls it (a @ReactMethod by name), on an RN page that the app's router opened. No JS engine runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RnBridgeModulesTest {
    /**
     * The three fields are set only by start(); reading them before it throws, since they are
     * lateinit.
     */
    private lateinit var page: AppCompatActivity
    private lateinit var modules: Map<String, NativeModule>
    /**
     * Host controller first and page last; the lifecycle test relies on last() being the page.
     */
    private lateinit var screens: List<ActivityController<out AppCompatActivity>>

    /** Opens an RN page through the app's RN router and attaches the engine stand-in to it ([onPage] false: to no page). */
    private fun start(onPage: Boolean = true) {
        StartHarness.install()
        LocalBackend.start()
        val hostScreen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = hostScreen.get()
        RnRouterHelper.openRnPage(host, "/credits-task")
        val pageScreen = Robolectric.buildActivity(ViduReactActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        page = pageScreen.get()
        screens = listOf(hostScreen, pageScreen)
        // Events are cleared before the modules are created, so each test sees only what its own
        // modules send.
        ReactEngine.events.clear()
        // With onPage false the context gets no activity, which is how the picker's refusal is
        // reached.
        modules = ReactEngine.start(RuntimeEnvironment.getApplication(), page.takeIf { onPage })
    }

    /** Calls the module's @ReactMethod as the bridge does for a script; answers what the promise got. */
    private fun call(module: String, method: String, vararg args: Any?): Answer {
        val answer = Answer()
        // single() fails if the module has no @ReactMethod of that name or several overloads of
        // it.
        val m = modules.getValue(module).javaClass.methods.single { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
        // When the method's last parameter is a Promise, the Answer's promise is appended after
        // the given arguments, as the bridge passes it last; getRequestHeaders, for instance, is
        // invoked with the promise alone.
        m.invoke(modules[module], *(if (m.parameterTypes.lastOrNull() == com.facebook.react.bridge.Promise::class.java) arrayOf(*args, answer.promise) else args))
        // The condition is true at once, so this idles the main looper a single time, letting work
        // the module posted there run before the answer is read.
        LocalBackend.await("main thread") { true }
        return answer
    }

    @Test
    fun appInfoHandsThePageTheAppsHostAndSession() {
        start()
        // Logging in after start() gives the session a token that the headers must carry; calling
        // LocalBackend.start() again returns the same lazily created server, whose host the page
        // must get.
        val token = LocalBackend.login("13980000051").token
        val headers = JSONObject(call("SSAppInfoModule", "getRequestHeaders").value as String)
        assertTrue(headers.getString("host").contains(LocalBackend.start().host))
        assertEquals(token, headers.getString("token"))
        assertEquals(page.packageName, (modules.getValue("SSAppInfoModule") as BaseJavaModule).constants!!["APP_PACKAGE_NAME"])
    }

    @Test
    fun appUtilsCopiesAndReadsTheClipboard() {
        start()
        assertEquals(true, call("SSAppUtilsModule", "copyToClipboard", "code VIDU42").value)
        assertEquals("code VIDU42", Screens.clipboard())
        assertEquals("code VIDU42", call("SSAppUtilsModule", "getClipboardText").value)
    }

    @Test
    fun businessTellsTheAppOfAFollow() {
        start()
        var followed: Pair<String, Boolean>? = null
        // Subscribing before the call, with the page as owner, catches the event; await then idles
        // the looper until it arrives.
        FlowEventBus.subscribe<Pair<String, Boolean>>("flow_event_user_follow", page) { followed = it }
        assertEquals(true, call("SSBusinessModule", "updateUserFollow", "u7", true).value)
        assertEquals("u7" to true, LocalBackend.await("follow event") { followed })
    }

    @Test
    fun mediaPickerOpensTheGallery() {
        start()
        call("MediaPickerModule", "pickSingleImage")
        // The picker may start the gallery plainly or for a result, so either intent counts.
        assertNotNull(LocalBackend.await("gallery") { shadowOf(page).nextStartedActivity ?: shadowOf(page).nextStartedActivityForResult?.intent })
    }

    @Test
    fun mediaPickerWithoutAPageRefuses() {
        start(onPage = false)
        // Answer keeps the first String argument of a rejection, which is its code.
        assertEquals("NO_ACTIVITY", call("MediaPickerModule", "pickSingleImage").error)
    }

    @Test
    fun routerOpensAUsersProfileAndGoesBack() {
        start()
        // JavaOnlyMap stands for the params map a script would send.
        call("SSRouterModule", "navigateTo", "UserProfile", JavaOnlyMap.of("userId", "u9"))
        val profile = shadowOf(page).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("u9", profile.getStringExtra(UserProfileActivity.PARAM_ID))
        // Going back from the page's own route must finish the page.
        call("SSRouterModule", "goBack", "credits-task", null)
        assertTrue(page.isFinishing)
    }

    @Test
    fun shareOpensTheShareSheetOverThePage() {
        start()
        // Share needs a signed-in session, so the user logs in after the page is up.
        LocalBackend.login("13980000052")
        call("SSShareModule", "share", """{"biz_code":"invite","object_id":"credits","object_type":"page","object_scene":null}""")
        assertEquals(listOf("WeChat", "Moments", "Copy link", "More"), Screens.shareSheet(page))
    }

    @Test
    fun storageKeepsWhatThePageStores() {
        start()
        call("StorageModule", "putUserString", "rn_tab", "fans")
        assertEquals("fans", call("StorageModule", "getUserString", "rn_tab", "").value)
        // A key never stored returns the default given, here 7.
        assertEquals(7, call("StorageModule", "getAppInt", "rn_missing", 7).value)
    }

    @Test
    fun emittersSendTheAppsEventsToThePage() {
        start()
        // As a new subject's screen warms the RN pages up.
        RnRouterHelper.initRn()
        // Warming the RN pages must send exactly one event, the credit balance change.
        assertEquals(listOf("CreditBalanceChanged"), ReactEngine.events.map { it.first })
    }

    @Test
    fun containerEmitterTellsThePageWhenTheAppGoesToTheBackAndReturns() {
        start()
        // Every screen is paused and stopped before the page alone is restarted; the filter keeps
        // only the RNApp lifecycle events, which must come in the order resign, then active.
        screens.forEach { it.pause().stop() } // the user leaves the app
        screens.last().restart().resume() // and comes back to the page
        assertEquals(listOf("RNAppWillResignActive", "RNAppDidBecomeActive"), ReactEngine.events.map { it.first }.filter { it.startsWith("RNApp") })
    }
}

/*
 * Opens the agreement page from settings into CommonWebActivity and takes the JsBridge registered
 * on its WebView as SSBridge. It calls the bridge the way a page script would: through page(), off
 * the main thread, then idling the main looper. webLogin signs a phone in over HTTPS at the
 * fallback address, reads the auth code from the backend's outbox, and returns the login response
 * for the bridge to save. The tests cover a saved session used by the app's own requests, share
 * and navigation calls, a malformed session, and a page from another site.
 */
package com.brivetia.base.ui.web

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.login.PhoneLoginActivity
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import com.brivetia.products.ProductsActivity
import com.brivetia.setting.RelatedAgreementActivity
import com.brivetia.share.Screens
import com.brivetia.utils.UserSessionStore
import java.net.URL
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import obrelor.ApiConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** In-app web: the agreement page loads its URL and its page talks to the app through SSBridge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommonWebTest {
    /**
     * One thread shared by every page() call of a test instance, so bridge calls run one after
     * another in the order written.
     */
    private val bridgeThread = Executors.newSingleThreadExecutor()

    /** A page's script calls the bridge on the WebView's own thread, not on the main thread. */
    private fun <T> page(call: () -> T): T = bridgeThread.submit(call).get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Goes through the settings agreement row so the web screen gets the intent the app itself
     * builds; the WebView is found by walking the decor tree and must be the only one.
     */
    private fun openTerms(): Pair<CommonWebActivity, WebView> {
        StartHarness.install()
        LocalBackend.start()
        val settings = Robolectric.buildActivity(RelatedAgreementActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tvSettingAgreement).performClick()
        val web = Robolectric.buildActivity(CommonWebActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        return web to Screens.views(web.window.decorView).filterIsInstance<WebView>().single()
    }

    /** The page's own sign-in against the backend: the session JSON it then hands to the app. */
    private fun webLogin(phone: String, backend: backend.Backend): String {
        // POSTs body as JSON and returns the response body as text; an error status makes reading
        // inputStream throw, which fails the test.
        fun post(path: String, body: String) = (URL("https://${ApiConfig.fallbackUrl}$path").openConnection() as HttpsURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.use { String(it.readBytes()) }
        }
        post("/iam/vpp/v1/users/send-auth-code", """{"channel":"phone","receiver":"$phone"}""")
        // The outbox holds pairs of receiver and code; last picks the newest code sent to this
        // phone if there are several.
        val code = backend.outbox.last { it.first == phone }.second
        return post("/iam/vpp/v1/users/login", """{"id_type":"phone","identity":"$phone","auth_type":"authcode","credential":"$code"}""")
    }

    @Test
    fun pageLoadsItsUrlAndSignsTheUserInThroughTheBridge() {
        val (web, view) = openTerms()
        assertEquals("https://www.studio.example/terms?headless=false", shadowOf(view).lastLoadedUrl)
        val bridge = shadowOf(view).getJavascriptInterface("SSBridge") as JsBridge

        // This start() call supplies the backend whose outbox the code is read from.
        val session = webLogin("13980000031", LocalBackend.start())
        page { bridge.saveLogin(session) }
        // The token inside the saved session JSON is what getToken must hand back.
        val token = JSONObject(session).getString("token")
        assertEquals(token, page { bridge.getToken() })
        assertTrue(page { bridge.isLogin() })
        // The app's own requests now carry the page's session.
        assertEquals(JSONObject(session).getJSONObject("user").getString("id"), runBlocking { UserRepository.getUserInfo().first() }.id)

        // A share request with a null object_scene must still open the share sheet.
        page { bridge.share("""{"biz_code":"invite","object_id":"page","object_type":"webpage","object_scene":null}""") }
        assertTrue(Screens.shareSheet(web).isNotEmpty())

        page { bridge.toLogin() }
        // Each navigation call leads to a started activity; await polls until Robolectric has
        // recorded it, and the component's class name tells which screen it is.
        assertEquals(PhoneLoginActivity::class.java.name, LocalBackend.await("login screen") { shadowOf(web).nextStartedActivity }.component!!.className)
        page { bridge.toSubscribe() }
        assertEquals(ProductsActivity::class.java.name, LocalBackend.await("plans screen") { shadowOf(web).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aMalformedSessionFromThePageChangesNothing() {
        val (_, view) = openTerms()
        val bridge = shadowOf(view).getJavascriptInterface("SSBridge") as JsBridge
        // May be null when no one is signed in; the check below only requires that the value does
        // not change.
        val before = UserSessionStore.getUserLogin()?.token
        // The JSON is cut off after its first key, so it cannot be parsed; the stored token must
        // stay what it was.
        page { bridge.saveLogin("{\"token\":") }
        assertEquals(before, page { bridge.getToken() })
    }

    @Test
    fun aPageOfAnotherSiteGetsNoTokenAndSignsNoOneIn() {
        val (_, view) = openTerms()
        val bridge = shadowOf(view).getJavascriptInterface("SSBridge") as JsBridge
        // The first session is saved while the view is still on the terms page, so getToken
        // returns it.
        page { bridge.saveLogin(webLogin("13980000032", LocalBackend.start())) }
        val token = page { bridge.getToken() }
        // A link on the terms page leads to another site, which the view opens in place.
        shadowOf(view).webViewClient.onPageStarted(view, "https://www.other-site.example/page", null)
        assertNull(page { bridge.getToken() })
        // A sign-in handed over from the foreign page must not replace the session stored earlier.
        page { bridge.saveLogin(webLogin("13980000033", LocalBackend.start())) }
        assertEquals(token, UserSessionStore.getUserLogin()?.token)
    }
}

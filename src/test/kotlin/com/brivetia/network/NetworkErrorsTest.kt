/*
 * Each test builds a request flow, runs it to the end and reads the ResponseException handed to
 * onResponseFailure, then checks its code, flags, message or reason against the app's strings. The
 * init block starts the harness and LocalBackend before any test body runs. answer() fakes a
 * Retrofit error response with a chosen status and body without reaching the backend, and
 * failure() collects a flow and returns the captured error. Only the blocked-user case runs on the
 * real App, because it needs MainActivity and the interceptor's move to the blocked page.
 */
package com.brivetia.network

import android.app.Application
import android.view.View
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.base.ui.activity.BlockedUserActivity
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** How failed requests reach the screens: the exception mapping, the texts for backend reasons and the interceptors' handlers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkErrorsTest {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * app below is read.
     */
    init { StartHarness.install(); LocalBackend.start() } // the harness before the blocked case's App starts
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Collects the flow and keeps the error that onResponseFailure saw; if the flow succeeds,
     * error stays null and the !! throws, so the test fails here rather than at a later assertion.
     */
    private fun failure(flow: kotlinx.coroutines.flow.Flow<*>): ResponseException {
        var error: ResponseException? = null
        runBlocking { flow.onResponseFailure { error = it }.collectWithBlock {} }
        return error!!
    }

    /**
     * The flow's call returns a Retrofit error Response with status code and a plain body, so the
     * mapping sees an HTTP failure with exactly that payload.
     */
    private fun answer(code: Int, body: String) = requestBodyFlow<Any> { retrofit2.Response.error(code, body.toResponseBody()) }

    @Test
    fun failuresWithoutABackendAnswerGiveTheNetworkText() {
        // Port 1 on localhost is expected to refuse the connection, so the failure comes from the
        // transport itself and must map to CONNECT_ERROR with isNetworkError set.
        val refused = failure(requestFlow {
            RetrofitClient.okHttpClient.newCall(Request.Builder().url("https://localhost:1/iam/vpp/v1/users/me").build()).execute()
        })
        assertEquals(CodeEnum.CONNECT_ERROR.code, refused.code)
        assertTrue(refused.isNetworkError)
        assertEquals(app.getString(R.string.network_error), refused.message)
        // A gateway page instead of the backend's error JSON keeps the HTTP status
        val gateway = failure(answer(502, "<html>Bad Gateway</html>"))
        // The status 502 survives as the code, but since the body is not the backend's JSON the
        // message falls back to the network text.
        assertEquals(502, gateway.code)
        assertEquals(app.getString(R.string.network_error), gateway.message)
    }

    @Test
    fun backendReasonWithoutMessageGetsItsOwnText() {
        // With an empty message hasMessage is false, so a screen must pick its text from the
        // reason: mapLoginError maps AuthCodeInvalid to the expired-code text and an unknown
        // reason to the loading error, while mapInspirationError returns the fallback it was
        // given.
        val e = failure(answer(400, """{"code":3,"reason":"AuthCodeInvalid","message":""}"""))
        assertFalse(e.isNetworkError || e.hasMessage)
        assertEquals(app.getString(R.string.login_code_expire), ErrorMessageMapper.mapLoginError(e.errorType))
        assertEquals(app.getString(R.string.loading_error), ErrorMessageMapper.mapLoginError("SomethingNew"))
        assertEquals("kept", ErrorMessageMapper.mapInspirationError("SomethingNew", "kept"))
    }

    @Test
    fun guestsUnauthorizedAnswerLeavesLoginAlone() {
        // Logging out makes the request go as a guest, so the backend answers Unauthenticated; the
        // looper is idled so a callback posted to the main thread would have run before the check.
        UserSessionStore.logout()
        var called = false
        ErrorInterceptor.setUnauthorizedCallback { called = true }
        assertEquals("Unauthenticated", failure(runBlocking { UserRepository.getUserinfo() }).reason)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(called)
    }

    @Test
    @Config(application = App::class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun userBlockedAtTheMainScreenSeesTheBlockedPageOnTheNextRequest() {
        // A fresh phone gives a fresh user id, which the backend then blocks after MainActivity is
        // already on screen.
        val user = LocalBackend.login("13960000041").user
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LocalBackend.server.block(user.id)
        main.findViewById<View>(R.id.tvMainTab4).performClick()
        LocalBackend.await("blocked page") {
            // generateSequence drains the started-activity queue until it runs out, so the wait
            // succeeds once any started activity is BlockedUserActivity.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == BlockedUserActivity::class.java.name }
        }
        // the caller still reads the error that the interceptor read before it
        assertEquals("UserBlocked", failure(runBlocking { UserRepository.getUserinfo() }).reason)
    }
}

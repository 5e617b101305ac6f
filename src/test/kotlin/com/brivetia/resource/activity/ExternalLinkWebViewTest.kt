/*
 * Each test opens ExternalLinkWebViewActivity from a plain host with the guide URL as its endpoint
 * extra and takes the page's one WebView. The tests then call that view's WebViewClient directly
 * with a hand-built request and read the shadow's last loaded URL or the activity the page
 * started.
 */
package com.brivetia.resource.activity

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import com.brivetia.share.Screens
import com.brivetia.utils.extension.startActivityWithParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** In-app web: the external-link page loads the endpoint it is given, and a failed load offers a reload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExternalLinkWebViewTest {
    private val guide = "https://docs.example/docx/prompt-guide"

    /**
     * Robolectric records but does not launch the start, so the page is built from the host's next
     * started intent; single() fails if the page holds no WebView or several.
     */
    private fun open(): Pair<ExternalLinkWebViewActivity, WebView> {
        StartHarness.install()
        LocalBackend.start()
        val hostScreen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = hostScreen.get()
        // As the creator tool's prompt-guide link opens it; the page then covers the screen that opened it.
        startActivityWithParams(host, ExternalLinkWebViewActivity::class.java, "endpoint" to guide)
        // The host is paused and stopped as a covering page would leave it.
        hostScreen.pause().stop()
        val page = Robolectric.buildActivity(ExternalLinkWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return page to Screens.views(page.window.decorView).filterIsInstance<WebView>().single()
    }

    @Test
    fun loadsTheEndpoint() {
        val (_, view) = open()
        assertEquals(guide, shadowOf(view).lastLoadedUrl)
    }

    /**
     * A main-frame GET with a gesture and no headers; only the URL differs between the callbacks
     * the tests drive.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun failedLoadShowsBlankPageAndReloadsTheEndpoint() {
        val (page, view) = open()
        // The error argument is null because only the failing request matters here.
        shadowOf(view).webViewClient.onReceivedError(view, request(guide), null)
        // After a failed load the view shows a blank page, and the reload text's tap must load the
        // endpoint again.
        assertEquals("about:blank", shadowOf(view).lastLoadedUrl)
        Screens.tap(page, page.getString(com.brivetia.R.string.reload))
        assertEquals(guide, shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun mailLinkOpensTheMailAppAndKeepsThePage() {
        val (page, view) = open()
        // A mailto link must go to another app as an intent carrying that URI, while the WebView
        // keeps the guide loaded.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("mailto:help@docs.example"))
        assertEquals(Uri.parse("mailto:help@docs.example"), shadowOf(page).nextStartedActivity?.data)
        assertEquals(guide, shadowOf(view).lastLoadedUrl)
    }
}

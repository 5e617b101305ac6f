package com.brivetia.share

import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Share sheet (job 54), from a creation's detail screen: the backend's channels, a copied link and the share challenge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareSheetTest {

    @Test
    fun copyLinkCopiesTheSharedLinkAndJoinsTheChallenge() {
        StartHarness.install()
        val backend = LocalBackend.start()
        val me = LocalBackend.login("13980000001").user.id
        val detail = Screens.openDetail(Screens.finishedCreation("a lighthouse at dusk"))

        Screens.detailMenu(detail, R.string.share)
        assertEquals(listOf("WeChat", "Moments", "Copy link", "More", "Feedback"), Screens.shareSheet(detail))
        Screens.tap(detail, "Copy link")

        val copied = LocalBackend.await("copied link") { Screens.clipboard() }
        assertTrue(copied, copied.startsWith("a lighthouse at dusk https://"))
        val shareId = copied.substringAfter("share_id=").substringBefore('&')
        assertEquals(me, backend.share.sharers[shareId])
        LocalBackend.await("share challenge joined") { backend.share.participants["share_viral"]?.takeIf { shareId in it } }
    }

    @Test
    fun weChatChannelEndsWhereWeChatIsMissing() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13980000002")
        val detail = Screens.openDetail(Screens.finishedCreation("a paper crane"))

        Screens.detailMenu(detail, R.string.share)
        Screens.tap(detail, "WeChat")
        val notInstalled = detail.getString(R.string.error_app_not_installed)
        LocalBackend.await("not-installed toast") { Screens.toast()?.takeIf { it == notInstalled } }
    }

    @Test
    fun refusedOptionsShowNoSheetButAnError() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13980000003")
        // A creation that isn't there: the backend refuses its share options.
        val detail = Screens.openDetail("missing-0")

        Screens.detailMenu(detail, R.string.share)
        val unknown = detail.getString(R.string.error_unknown)
        LocalBackend.await("error toast") { Screens.toast()?.takeIf { it == unknown } }
        assertTrue(Screens.views(detail.window.decorView).none { it.id == R.id.tvShareName && it.isShown })
    }
}

/*
 * Covers two share-fission flows. The first hosts TemplateToolFragment in a bare activity, picks a
 * photo through a delivered picker result and taps create. It then dismisses the created card and
 * taps the invite banner, expecting ViduReactActivity on the share-fission route. The second has
 * an inviter copy a creation's share link, opens that link in MainActivity and signs up an
 * invitee, then measures the inviter's credit change. The two link tests differ only in which
 * query parameters the opened link keeps.
 */
package com.brivetia.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import com.brivetia.rn.ViduReactActivity
import com.brivetia.templatetool.TemplateToolFragment
import com.brivetia.templatetool.dialog.TemplateAlertPopupDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Share-fission: the invite banner the page configuration turns on, and the inviter a shared link credits. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareFissionTest {

    @Test
    fun bannerAfterATemplateTaskOpensTheFissionPage() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13980000041")
        // Robolectric's MimeTypeMap knows no extensions until mappings are added, so png is
        // registered for the picked file.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "me.png").also {
            ImageIO.write(BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", it)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The arguments NavigationActivity.startTemplateTool hands to the screen.
        val screen = TemplateToolFragment().apply { arguments = bundleOf("id" to "portrait", "scene" to "portrait", "sceneName" to "portrait") }
        // commitNow attaches the fragment synchronously, so its views exist for the awaits that
        // follow.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        LocalBackend.await("photo slot") { activity.findViewById<View>(R.id.tvEmpty) }.performClick()
        LocalBackend.await("picker sheet") { activity.findViewById<View>(R.id.tvAlbum) }.performClick()
        val pick = LocalBackend.await("photo picker") { shadowOf(activity).nextStartedActivityForResult }
        // The picker never runs; its result is delivered directly, with the photo's file URI as
        // data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        LocalBackend.await("create enabled") { activity.findViewById<View>(R.id.clCreate).takeIf { it.isEnabled } }.performClick()

        // The user swipes the "created" card away; the invite banner drops in from the top.
        LocalBackend.await("created card") { Screens.views(activity.window.decorView).filterIsInstance<TemplateAlertPopupDialog>().firstOrNull() }.dismiss()
        // The banner is found through its get-credits button, and that button's parent is tapped
        // as the banner.
        LocalBackend.await("invite banner") { Screens.views(activity.window.decorView).firstOrNull { it.id == R.id.btn_get_credits }?.parent as? View }
            .performClick()
        val page = LocalBackend.await("fission page") { shadowOf(activity).nextStartedActivity }
        assertEquals(ViduReactActivity::class.java.name, page.component!!.className)
        assertEquals("/share-fission", page.getStringExtra("initialRoute"))
    }

    /** [inviter] shares a creation by link; a new user opens that link ([keep] picks its query) and signs up. Answers what the inviter earned. */
    private fun inviterCreditsAfterSignUp(inviter: String, invitee: String, keep: (String) -> Boolean): Long {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login(inviter)
        val detail = Screens.openDetail(Screens.finishedCreation("two kites"))
        Screens.detailMenu(detail, R.string.share)
        Screens.tap(detail, "Copy link")
        // substringAfter keeps everything after the first space, so the URL must follow the first
        // space of the copied text; with no space the whole text is parsed.
        val link = Uri.parse(LocalBackend.await("copied link") { Screens.clipboard() }.substringAfter(' '))
        // Read before the link is used, so the returned difference is only what the sign-up added.
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        // The query is rebuilt from the parameters that keep accepts, in their original order,
        // each with only its first value.
        val opened = link.buildUpon().clearQuery().apply { link.queryParameterNames.filter(keep).forEach { appendQueryParameter(it, link.getQueryParameter(it)) } }.build()

        // The link is opened before the invitee signs up; the inviter then logs back in so
        // queryCredits reads the inviter's balance, not the invitee's.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, opened)).setup()
        LocalBackend.login(invitee)
        LocalBackend.login(inviter)
        return runBlocking { UserRepository.queryCredits().first() }.credits - before
    }

    @Test
    fun inviterFromALinkIsCreditedWhenTheInviteeSignsUp() {
        // Keeping every parameter, the inviter's balance must rise by exactly 20.
        assertEquals(20L, inviterCreditsAfterSignUp("13980000042", "13980000043") { true })
    }

    @Test
    fun aLinkWithoutItsInviteKindCreditsNoOne() {
        assertEquals(0L, inviterCreditsAfterSignUp("13980000044", "13980000045") { it != "invite_biz_type" })
    }
}

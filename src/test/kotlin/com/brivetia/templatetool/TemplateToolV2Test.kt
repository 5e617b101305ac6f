/*
 * Runs the Compose version of the template tool, opened through NavigationActivity, against a
 * locally started backend. The screen is reached through Compose semantics: clickable walks the
 * semantics tree of the window's ViewRootForTest and picks a clickable node by text or content
 * description, and click invokes that node's click action directly. A private await drives the
 * main looper and the clock by hand, because the screen keeps asking for frames. One test checks
 * that a picked photo lets create take 10 credits; the other checks that create stays disabled
 * without a photo yet shows its cost.
 */
package com.brivetia.templatetool

import android.app.Activity
import android.os.Looper
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.util.concurrent.TimeUnit

/** Template tool V2, a destination of NavigationActivity's graph: a photo is picked and uploaded, and create makes the template task. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TemplateToolV2Test {

    /**
     * Both tests open the screen through this, so the frame delay, harness, backend and login are
     * all in place before the screen is built.
     */
    private fun open(phone: String): NavigationActivity {
        // Compose's spinners ask for a frame after every frame: frames come 16 ms apart, as on a device.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StartHarness.install()
        LocalBackend.start() // before App: its start points the network at the backend
        LocalBackend.login(phone)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationActivity.startTemplateToolV2(host, "portrait", "portrait", "portrait")
        // NavigationActivity is built from the intent recorded on the host, as Robolectric only
        // records it.
        return Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun pickedPhotoCreatesTemplateTask() {
        val activity = open("13930000041")
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "face.png").also {
            ImageIO.write(BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", it)
        }

        // The photo slot is the clickable node whose subtree carries the upload content
        // description.
        click(await("photo slot") { clickable(activity) { n -> n.has(SemanticsProperties.ContentDescription, "上传") } })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        await("picker sheet") { activity.window.decorView.findViewById<View>(R.id.llSecondAction) }.performClick()
        val pick = await("photo picker") { shadowOf(activity).nextStartedActivityForResult }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The create button shows the template's cost once the photo is in.
        val create = await("create with its cost") { createButton(activity)?.takeIf { n -> nodes(n).any { it.has(SemanticsProperties.Text, "10") } } }
        click(create)
        // Credits are polled until they drop by the shown cost of 10, for example from 100 to 90.
        await("credits taken") {
            runBlocking { UserRepository.queryCredits().first() }.credits.takeIf { it == before - 10 }
        }
    }

    @Test
    fun createNeedsAPhoto() {
        val activity = open("13930000042")
        // Without a photo the create button is off; it shows the template's cost all the same.
        val create = await("create button") { createButton(activity)?.takeIf { n -> nodes(n).any { it.has(SemanticsProperties.Text, "10") } } }
        // A disabled Compose button carries the Disabled semantics key, which is what "off" means
        // here.
        assertEquals(true, create.config.contains(SemanticsProperties.Disabled))
    }

    /** Runs the main looper's tasks a bounded number at a time (a shown popup polls its place on every frame) until [value] gives a result. */
    private fun <T> await(what: String, value: () -> T?): T {
        val looper = shadowOf(Looper.getMainLooper())
        // The deadline is wall time, not the shadow clock this loop advances.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            // Each round runs at most 200 queued tasks and skips when the looper is idle, so a
            // looper that never empties still hands control back.
            repeat(200) { if (!looper.isIdle) looper.runOneTask() }
            // One 16 ms frame per round matches the choreographer delay set in open.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            value()?.let { return it }
            // The wall-clock pause lets work on other threads progress between rounds.
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    private fun createButton(activity: Activity): SemanticsNode? {
        val label = activity.getString(StringIds.create)
        return clickable(activity) { n -> n.has(SemanticsProperties.Text, label) }
    }

    private fun click(node: SemanticsNode) {
        // The click goes straight to the node's OnClick action, without touch input.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The clickable node whose own or descendant semantics match. */
    private fun clickable(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        val root = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().firstOrNull() ?: return null
        // nodes lists parents before children, so lastOrNull prefers the deepest clickable whose
        // subtree matches over its clickable ancestors.
        return nodes(root.semanticsOwner.rootSemanticsNode).lastOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && nodes(n).any(match)
        }
    }

    private fun <T> SemanticsNode.has(key: androidx.compose.ui.semantics.SemanticsPropertyKey<List<T>>, value: String) =
        config.getOrNull(key)?.any { it.toString() == value } == true

    /**
     * Preorder: a node, then each child's subtree in turn.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    /**
     * The same preorder walk over the view tree, where only ViewGroups have children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}

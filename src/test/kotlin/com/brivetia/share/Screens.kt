package com.brivetia.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.R
import com.brivetia.assets.new1.AssetsCreationDetailsActivity
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the share, feedback and web tests do on screen, as a user: open a creation, tap rows and read what shows. */
object Screens {
    /** A finished creation of the signed-in user, made through the app's own task API. */
    fun finishedCreation(prompt: String): String {
        val request = TaskHDRequest(
            input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = prompt))),
            settings = TaskSettings(duration = 4, sampleCount = 1),
            type = TaskType.AUTO2VIDEO,
        )
        val id = runBlocking { RetrofitClient.accountService.createMiniTask(request) }.body()!!.id
        return LocalBackend.await("finished task") {
            runBlocking { RetrofitClient.accountService.getTask(id) }.body()!!.takeIf { it.state == TaskState.SUCCESS }
        }.creations.single().id!!
    }

    /** The creation's detail screen, opened the way the Assets list opens it. */
    fun openDetail(creationId: String): AssetsCreationDetailsActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AssetsCreationDetailsActivity.start(host, creationId)
        return Robolectric.buildActivity(AssetsCreationDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Taps the detail screen's "more" button, then the entry with the given title. */
    fun detailMenu(detail: Activity, title: Int) {
        detail.findViewById<View>(R.id.btnRight1).performClick()
        tap(detail, detail.getString(title))
    }

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** Taps the list row (or the view itself) that shows [text]. */
    fun tap(activity: Activity, text: String) {
        val label = runCatching {
            LocalBackend.await("\"$text\" on screen") {
                views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            }
        }.getOrElse { throw IllegalStateException("no \"$text\" among ${texts(activity)}", it) }
        var row: View = label
        while (row.parent !is RecyclerView && row.parent is View) row = row.parent as View
        (if (row.parent is RecyclerView) row else label).performClick()
    }

    /** The texts of the share sheet's channels, once the sheet shows. */
    fun shareSheet(activity: Activity): List<String> = LocalBackend.await("share sheet") {
        views(activity.window.decorView).filter { it.id == R.id.tvShareName && it.isShown }.map { (it as TextView).text.toString() }.takeIf { it.isNotEmpty() }
    }

    fun clipboard(): String? = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip?.getItemAt(0)?.text?.toString()

    /** The text of the latest toast, a plain one or one with the app's toast view. */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.let { v -> views(v).filterIsInstance<TextView>().firstOrNull()?.text?.toString() } ?: ShadowToast.getTextOfLatestToast()
    }
}

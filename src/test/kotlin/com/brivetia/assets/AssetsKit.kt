package com.brivetia.assets

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.model.Creation
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.brivetia.network.repository.ExploreRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast

/** What the tests of the assets, square, campaign and submit screens share: their data made through the app's API, and views found as a user sees them. */
object AssetsKit {
    /** A finished text-to-video creation of the signed-in user, made the way the creator tool makes it. */
    fun creation(prompt: String): Creation {
        val request = TaskHDRequest(
            input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = prompt))),
            settings = TaskSettings(duration = 4, sampleCount = 1), type = TaskType.TEXT2VIDEO,
        )
        val task = runBlocking { RetrofitClient.accountService.createTask(request) }.body()!!
        return LocalBackend.await("task ${task.id} done") {
            runBlocking { RetrofitClient.accountService.getTask(task.id) }.body()!!.takeIf { it.state == TaskState.SUCCESS }
        }.creations.single()
    }

    /** Publishes a creation as a mini video, as the detail screen's publish button does. */
    fun publish(creationId: String) = runBlocking { ExploreRepository.miniVideoSubmit(creationId).first() }

    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Lays the window out at a phone's size, so lists and pagers make their item views. */
    fun layout(activity: Activity): View = activity.window.decorView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** The text of the latest toast, whether a plain one or one with its own view. */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.let { v -> views(v).filterIsInstance<TextView>().map { it.text.toString() }.firstOrNull { it.isNotEmpty() } } ?: ShadowToast.getTextOfLatestToast()
    }

    /** The lists a user scrolls (not the pages of a pager). */
    fun lists(root: View) = views(root).filterIsInstance<RecyclerView>().filter { it.isShown && it.parent !is ViewPager2 }

    fun texts(root: View, shown: Boolean = true) = views(root).filterIsInstance<TextView>().filter { !shown || it.isShown }.map { it.text.toString() }

    /** Taps the shown view whose text is [text] (or its nearest clickable parent). */
    fun tap(activity: Activity, text: String) {
        val v = runCatching {
            LocalBackend.await("\"$text\" shown") { views(layout(activity)).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text } }
        }.getOrElse { throw AssertionError("\"$text\" not among ${texts(activity.window.decorView)}", it) }
        generateSequence<View>(v) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}

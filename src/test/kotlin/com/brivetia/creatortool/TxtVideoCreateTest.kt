/*
 * Runs the creator tool's text tab from start to end against LocalBackend. It reads the user's
 * credits, opens CreatorToolActivity, waits for models, switches to the 1.5 model and the text
 * page, types a prompt, waits for the quoted credit cost and taps create. It then finds the new
 * task in the tool's list by its prompt and checks that the balance fell by exactly that cost.
 * Each wait is a LocalBackend.await block that yields null until its condition holds.
 */
package com.brivetia.creatortool

import android.app.Application
import android.content.Intent
import com.brivetia.model.ModelVersion
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** A signed-in user opens the text tab, picks a text model, types a prompt and creates; the task is listed and its credits are taken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TxtVideoCreateTest {
    private val backend = LocalBackend.start()

    @Test
    fun promptCreatesTaskAndTakesCredits() {
        LocalBackend.login("13800000018")
        // The balance is read before any screen opens, so the last assertion measures only this
        // create.
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatorToolActivity::class.java).putExtra("CreateToolArgs_type", 2)
        val screen = Robolectric.buildActivity(CreatorToolActivity::class.java, intent).setup().get()
        // single() fails the test unless exactly one CreatorToolFragment is attached.
        val tool = screen.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        // The block yields null while the list is empty, so the test goes on only once models have
        // loaded.
        LocalBackend.await("models") { tool.sharedViewModel.modelList.takeIf { it.isNotEmpty() } }
        // The model list dialog's choice of a model that has text-to-video.
        tool.sharedViewModel.setCurrentPage(ModelVersion.V1_5, tool.sharedViewModel.currentPage())
        val text = LocalBackend.await("text tab") {
            tool.childFragmentManager.fragments.filterIsInstance<TxtVideoFragment>().singleOrNull()?.takeIf { it.isResumed }
        }
        LocalBackend.await("1.5 model") { tool.sharedViewModel.currentModel()?.takeIf { it.modelVersion == ModelVersion.V1_5 } }

        text.binding.etPrompt.setText("A red kite over the sea")
        // The credit query waits 300 ms for typing to settle.
        val cost = LocalBackend.await("credit") { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); text.vm.creditLiveData.value }.costCredits
        // Moves the clock a second before the click, as tap() in SubjectCreateEditTest does for
        // the screens' double-tap guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        text.binding.clCreate.performClick()

        val task = LocalBackend.await("task listed") {
            // The == true check also skips tasks whose input or prompts are null.
            tool.adapter.items.firstOrNull { t -> t.input?.prompts?.any { it.content == "A red kite over the sea" } == true }
        }
        assertEquals("text2video", task.type.typeName)
        assertTrue(cost > 0)
        // With 100 credits before and a cost of 20, the balance read now must be 80.
        assertEquals(before - cost, runBlocking { UserRepository.queryCredits().first() }.credits)
    }
}

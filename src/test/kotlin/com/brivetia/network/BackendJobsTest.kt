/*
 * Exercises the app's network layer against LocalBackend under Robolectric: SMS login through
 * UserViewmodel, task creation with its credit charge, the task count and task state streams, a
 * refusal for too few credits, an expired session and an image upload. The backend is started for
 * each test instance. A RESUMED lifecycle owner keeps the registered stream callbacks active for
 * the whole test. After the first test, each test logs in with its own phone number, and
 * asynchronous results are polled with LocalBackend.await.
 */
package com.brivetia.network

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.network.repository.UserRepository
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.UserSessionStore
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendJobsTest {
    /**
     * start() returns the backend, which the tests use for its outbox of sent codes and its host.
     */
    private val backend = LocalBackend.start()
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread checks, and the state is set to RESUMED at once, so
        // lifecycle-aware callbacks deliver without any activity.
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    /**
     * A text-only AUTO2VIDEO request for one sample. Only the duration varies: 4 s is charged and
     * runs, while 40 s is refused below.
     */
    private fun autoVideo(prompt: String, duration: Int) = TaskHDRequest(
        input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = prompt))),
        settings = TaskSettings(duration = duration, sampleCount = 1),
        type = TaskType.AUTO2VIDEO,
    )

    @Test
    fun logsInWithSentCodeAndLoadsUser() {
        val vm = UserViewmodel(SavedStateHandle())
        vm.sendSmsCode("phone", "13800000001")
        // Reads the code the backend recorded for this number: the last outbox pair whose first
        // element is the phone.
        val code = LocalBackend.await("code") { backend.outbox.lastOrNull { it.first == "13800000001" }?.second }
        // The code was requested for the bare number but the login uses the prefixed form, and the
        // returned user's phone is expected in that prefixed form.
        vm.login("phone", "+8613800000001", code, null)
        val login = LocalBackend.await("login") { vm.loginLiveData.value }
        assertEquals("+8613800000001", login.user.phone)
        // The login is stored in the session before getUserinfo, so users/me is requested as this
        // user.
        UserSessionStore.setUserLogin(login)
        vm.getUserinfo()
        val me = LocalBackend.await("users/me") { vm.userinfoLiveData.value }
        assertEquals(login.user.id, me.id)
    }

    @Test
    fun taskTakesCreditsAndArrivesOnStateAndCountStreams() {
        LocalBackend.login("13800000002")
        // Copy-on-write lists, because the stream callbacks append while await reads from the test
        // thread.
        val counts = CopyOnWriteArrayList<Int>()
        val states = CopyOnWriteArrayList<TaskState>()
        TaskCountSSEHolder.addTaskCountCallback(owner) { counts += it.total }
        TaskStateSSEHolder.addTaskStateCallback(owner) { _, state -> states += state }
        TaskCountSSEHolder.start()
        // Waiting for a first count ensures the count stream is connected before the task is
        // created.
        LocalBackend.await("first count") { counts.lastOrNull() }
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        val task = runBlocking { RetrofitClient.accountService.createMiniTask(autoVideo("a red kite", 4)) }.body()!!
        TaskStateSSEHolder.start(task.id, task.state)
        // The credits are already lower by 20 right after the 4-second task is created.
        assertEquals(before - 20, runBlocking { UserRepository.queryCredits().first() }.credits)
        LocalBackend.await("success state") { states.takeIf { TaskState.SUCCESS in it } }
        // The count must have reached 1 while the task ran and must end at 0.
        LocalBackend.await("count back to 0") { counts.takeIf { 1 in it && it.last() == 0 } }
        TaskCountSSEHolder.stop()
        val done = runBlocking { RetrofitClient.accountService.getTask(task.id) }.body()!!
        assertEquals(TaskState.SUCCESS, done.state)
        // The finished creation's uri points at the local backend's host.
        assertTrue(done.creations.single().uri!!.contains(backend.host))
    }

    @Test
    fun stoppedCountStreamStaysClosed() {
        LocalBackend.login("13800000006")
        val counts = CopyOnWriteArrayList<Int>()
        TaskCountSSEHolder.addTaskCountCallback(owner) { counts += it.total }
        TaskCountSSEHolder.start()
        LocalBackend.await("first count") { counts.lastOrNull() }
        TaskCountSSEHolder.stop()
        // Cleared after stop, so any count that arrives later would show up.
        counts.clear()
        Thread.sleep(6_000) // past the client's 5 s reconnect delay
        assertTrue(counts.isEmpty())
    }

    @Test
    fun tooFewCreditsGivesNotEnoughCreditCode() {
        LocalBackend.login("13800000003")
        val api = RetrofitClient.accountService
        // The price of a 40-second task is queried first, and canSubmit false shows that the
        // balance cannot cover it.
        val cost = runBlocking { api.queryTaskCredits("auto2video", 1, "normal", "", 40, "16:9", "3.1", "1080p", "auto", "") }.body()!!
        assertFalse(cost.canSubmit)
        var error: ResponseException? = null
        // requestBodyFlow wraps the raw call, onResponseFailure captures the error, and
        // collectWithBlock runs the flow to completion.
        runBlocking { requestBodyFlow { api.createMiniTask(autoVideo("too long", 40)) }.onResponseFailure { error = it }.collectWithBlock {} }
        assertEquals(10001, error!!.code)
        assertEquals("CreditInsufficient", error!!.reason)
        // The balance still equals the quoted current credits, so the refused task took nothing.
        assertEquals(cost.currentCredits.toLong(), runBlocking { UserRepository.queryCredits().first() }.credits)
    }

    @Test
    fun expiredSessionLogsOutAndCallsBack() {
        LocalBackend.login("13800000004")
        var called = false
        ErrorInterceptor.setUnauthorizedCallback { called = true }
        runBlocking { UserRepository.logout().first() } // the server forgets the session; the app still holds it
        var error: ResponseException? = null
        // This next request meets a server that no longer knows the session.
        runBlocking { UserRepository.getUserinfo().onResponseFailure { error = it }.collectWithBlock {} }
        LocalBackend.await("callback") { called.takeIf { it } }
        // Besides the callback, the local session must have been cleared.
        assertFalse(UserSessionStore.hasUserLogin())
        assertEquals("Unauthenticated", error!!.reason)
    }

    @Test
    fun uploadsImageThroughFileUploader() {
        LocalBackend.login("13800000005")
        // A 4x3 bitmap is written as a PNG into the cache directory, so the uploader gets a real
        // image file.
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "upload.png")
        val bitmap = android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
        png.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileUploader().upload(png)!!
        // The returned uri is fetched with the app's own OkHttp client, and it must serve exactly
        // the bytes that were uploaded.
        val stored = RetrofitClient.okHttpClient.newCall(okhttp3.Request.Builder().url(uri).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(png.readBytes(), stored)
    }
}

/*
 * Exercises TaskCompletionSource, TaskImpl and CallableRunnable. A result or failure reaches only
 * the matching listeners, a task completes only once, and getResult reports the outcome.
 */
package app.tasks

import com.google.android.gms.tasks.RuntimeExecutionException
import java.io.IOException
import java.util.concurrent.Callable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskImplTest {
    @Test
    fun resultReachesSuccessListenersAddedBeforeAndAfterAndIsSetOnce() {
        val source = TaskCompletionSource()
        val seen = mutableListOf<Any?>()
        source.task.addOnSuccessListener(TaskExecutors.DIRECT) { seen += it }
        source.task.addOnFailureListener(TaskExecutors.DIRECT) { seen += it }
        // Before completion, getResult throws IllegalStateException rather than returning null.
        assertThrows(IllegalStateException::class.java) { source.task.getResult() }
        assertTrue(source.trySetResult("done"))
        // A listener added after completion runs at once on the direct executor. That gives the
        // list "done", then "late done", with nothing from the failure listener.
        source.task.addOnSuccessListener(TaskExecutors.DIRECT) { seen += "late $it" }
        assertEquals(listOf("done", "late done"), seen)
        // A second trySetResult returns false and keeps the first result, while setResult throws
        // in the same case.
        assertFalse(source.trySetResult("again"))
        assertThrows(IllegalStateException::class.java) { source.task.setResult("again") }
        assertEquals("done", source.task.getResult())
    }

    @Test
    fun throwingCallableFailsTheTaskForFailureListenersOnly() {
        val task = TaskImpl()
        val seen = mutableListOf<Any?>()
        task.addOnSuccessListener(TaskExecutors.DIRECT) { seen += it }
        task.addOnFailureListener(TaskExecutors.DIRECT) { seen += it }
        val boom = IOException("boom")
        // CallableRunnable turns the callable's thrown IOException into the task's failure.
        CallableRunnable(task, Callable<Any> { throw boom }).run()
        assertEquals(listOf<Any>(boom), seen)
        assertTrue(task.isComplete)
        assertFalse(task.isSuccessful)
        // getResult wraps the failure in RuntimeExecutionException, whose cause is the very same
        // exception object.
        assertSame(boom, assertThrows(RuntimeExecutionException::class.java) { task.getResult() }.cause)
    }
}

package app.executor

import com.facebook.react.bridge.UiThreadUtil
import java.util.concurrent.Executor

/** A set of common executors used in the app.  */
object AppExecutors {

    /** A wrapper executor for the main/UI thread.  */
    val mainThread: Executor = MainThreadExecutor()
    /** An executor that executes on the current thread.  */
    val direct: Executor = DirectExecutor()

    class DirectExecutor : Executor {
        override fun execute(command: Runnable) {
            // Runs synchronously on the calling thread, so any exception reaches the caller of
            // execute.
            command.run()
        }
    }

    class MainThreadExecutor : Executor {

        override fun execute(command: Runnable) {
            // The work is handed to React Native's UiThreadUtil to run on the main thread.
            UiThreadUtil.runOnUiThread(command)
        }
    }

}

/*
 * Checks whether the caller runs on the main thread, and assertMainThread throws
 * IllegalStateException when it does not.
 */
package threading;

import android.os.Looper;

public abstract class MainThreadChecker {
    public static Thread mainThread;

    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
    }

    public static boolean isMainThread() {
        // Cached lazily on the first call, from the main Looper.
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return Thread.currentThread() == mainThread;
    }
}

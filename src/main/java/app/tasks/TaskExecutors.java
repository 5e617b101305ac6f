/*
 * Shared executors: MAIN_THREAD posts to the main thread, DIRECT runs on the caller.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class TaskExecutors {

	public static final Executor MAIN_THREAD = new MainThreadExecutor();

	public static final Executor DIRECT = new DirectExecutor();
}

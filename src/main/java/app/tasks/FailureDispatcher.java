package app.tasks;

import java.util.concurrent.Executor;

/**
 * A class that bridges between an internal Task completion listener and an externally exposed
 * OnFailureListener. If the outer task resolves to a failure, it dispatches the listener for
 * execution.
 */
public final class FailureDispatcher implements OnCompleteListener {

  public final Object lock;
  public final Executor executor;
  public OnFailureListener listener;

  public FailureDispatcher(Executor executor, OnFailureListener listener) {
    this.lock = new Object();
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task task) {
    // Cancelled tasks are skipped here because FailureNotifier requires a non-null exception and
    // cancellation is reported separately.
    if (  task.isSuccessful()  ||  task.isCancelled()  ) return;

    // The lock is released before execute, so no executor runs while it is held; the notifier
    // rechecks the listener later.
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    executor.execute( new FailureNotifier(this, task));
  }
}

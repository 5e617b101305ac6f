package app.tasks;

import java.util.concurrent.Executor;

/**
 * A class that bridges between an internal Task completion listener and an externally exposed
 * OnSuccessListener. If the outer task resolves to a successful result, it dispatches the
 * listener for execution.
 */
public final class SuccessDispatcher implements OnCompleteListener {

  public final Object lock;
  public final Executor executor;
  public OnSuccessListener listener;

  public SuccessDispatcher(Executor executor, OnSuccessListener listener) {
    this.lock = new Object();
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task task) {
    // isSuccessful is false for incomplete, failed and cancelled tasks, so only a real result is
    // delivered.
    if (!task.isSuccessful()) {
      return;
    }

    // A null listener skips posting work; SuccessNotifier checks again under the same lock when it
    // runs.
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    executor.execute(new SuccessNotifier(this, task));
  }
}

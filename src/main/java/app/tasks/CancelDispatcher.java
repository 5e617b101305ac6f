package app.tasks;

import java.util.concurrent.Executor;

/**
 * A class that briges between an internal Task completion listener and an externally exposed
 * OnCanceledListener. If the outer task is signalled to be cancelled, it dispatches the
 * OnCanceledListener to be executed
 */
public final class CancelDispatcher implements OnCompleteListener {

  public final Object lock;
  public final Executor executor;
  public OnCanceledListener listener;

  public CancelDispatcher(Executor executor, OnCanceledListener listener) {
    this.lock = new Object();
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task task) {
    // Only cancellation triggers this listener; successful and failed completions are ignored.
    if (!task.isCancelled()) return;

    synchronized (lock) {
      if (listener == null) return;
    }

    // No task is passed, since onCanceled takes no argument; the notifier rechecks the listener
    // when it runs.
    executor.execute(new CancelNotifier(this));
  }
}

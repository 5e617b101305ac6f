package app.tasks;

/**
 * A class that actually runs the failure listener, passed to an executor exactly once when the
 * task has failed.
 */
public final class FailureNotifier implements Runnable {
  public final FailureDispatcher dispatcher;
  public final Task task;

  public FailureNotifier(FailureDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (dispatcher.lock) {
      if (dispatcher.listener != null) {
        // checkNotNull makes a failed task without an exception fail loudly instead of passing
        // null to onFailure.
        dispatcher.listener.onFailure(com.google.common.base.Preconditions.checkNotNull(task.getException()));
      }
    }
  }
}

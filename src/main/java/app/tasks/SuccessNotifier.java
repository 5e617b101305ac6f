package app.tasks;

/**
 * A class that actually runs the success listener, passed to an executor exactly once when the task
 * is complete.
 */
public final class SuccessNotifier implements Runnable {
  public final SuccessDispatcher dispatcher;
  public final Task task;

  public SuccessNotifier(SuccessDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (dispatcher.lock) {
      if (dispatcher.listener != null) {
        // getResult would throw for a failed or cancelled task; this runs only after the
        // dispatcher saw success.
        dispatcher.listener.onSuccess(task.getResult());
      }
    }
  }
}

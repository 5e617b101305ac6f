package app.tasks;

/**
 * A class that actually runs the cancellation listener, passed to an executor exactly once when the
 * cancellation is complete.
 */
public final class CancelNotifier implements Runnable {

  public final CancelDispatcher dispatcher;

  public CancelNotifier(CancelDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public final void run() {
    // The listener is read and called under the dispatcher's lock, so the check and the call see
    // one value.
    synchronized (dispatcher.lock) {
      if (dispatcher.listener != null) {
        dispatcher.listener.onCanceled();
      }
    }
  }
}

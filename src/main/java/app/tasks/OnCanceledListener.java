package app.tasks;

/**
 * An unregisterable listener that signals to the caller that a task has canceled.
 */
public interface OnCanceledListener {

  /**
   * Notifies the listener that the task has been canceled.
   */
  void onCanceled();
}

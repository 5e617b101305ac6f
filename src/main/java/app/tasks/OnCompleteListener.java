package app.tasks;

/**
 * An internal, unregisterable listener that signals to the caller that a task has completed.
 */
public interface OnCompleteListener {

  /**
   * Notifies the listener that a task has completed.
   *
   * @param task The completed task.
   */
  void onComplete(Task task);
}

package app.tasks;

/**
 * An unregisterable listener that signals to the caller a task has successfully completed with
 * a result provided.
 */
public interface OnSuccessListener {

  /**
   * Notifies the listener that a task has successfully completed.
   *
   * @param result The value returned as a result of the task.
   */
  void onSuccess(Object result);
}

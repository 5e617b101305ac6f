package app.tasks;

/**
 * An unregisterable listener that signals to a calller a task has failed with an exception.
 */
public interface OnFailureListener {

  /**
   * Notifies the listener that a task has failed with an exception.
   *
   * @param e The reason the task failed.
   */
  void onFailure(Exception e);
}

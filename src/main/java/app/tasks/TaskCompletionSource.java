/*
 * Owns one task, exposes it as a Task, and completes it once through trySetResult.
 */
package app.tasks;

public class TaskCompletionSource {

  public final TaskImpl task;

  public TaskCompletionSource() {
    task = new TaskImpl();
  }

  public Task getTask() {
    return task;
  }

  public boolean trySetResult(Object result) {
    return  task.trySetResult(result);
  }
}

package app.tasks;

import java.util.concurrent.Callable;

/** Runnable that completes a task with the outcome of a callable */
public final class CallableRunnable implements Runnable {

  public final Callable callable;
  public final TaskImpl task;

  public CallableRunnable(TaskImpl task, Callable callable) {
    this.task     = task;
    this.callable = callable;
  }

  @Override
  public final void run() {
    try {
      task.setResult(callable.call());
    } catch (Exception e) {
      task.setException(e);
    } catch (Throwable e) {
      task.setException(new RuntimeException(e));
    }
  }
}//// END: CallableRunnable ////

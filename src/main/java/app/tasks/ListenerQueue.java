package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A queue of completion listeners that are handed the task once it has completed.
 *
 * <p>Access to the queue is guarded by its own lock.
 */
public final class ListenerQueue {

  public Queue queue;
  /**
   * Stops overlapping drains; a listener added while a drain is running is picked up by that
   * running loop.
   */
  public boolean draining;
  public final Object lock = new Object();

  public final void enqueue(OnCompleteListener runnable) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque();
      }
      queue.add(runnable);
    }
  }

  /**
   * Hands the task to every queued listener in turn, unless a drain is already running.
   * The lock is not held while a listener runs.
   */
  public final void drain(Task task) {
    synchronized (lock) {
      // A null queue means no listener was ever added.
      if (queue == null || draining) return;
      draining = true;
    }

    OnCompleteListener listener;

    while (true) {
      synchronized (lock) {
        // draining is cleared under the same lock as the empty poll, so a concurrent enqueue
        // cannot slip in unseen.
        if (  (listener = (OnCompleteListener) queue.poll()) == null  ) {
          draining = false;
          return;
        }
      }

      listener.onComplete(task);
    }
  }//// END: drain ////
}

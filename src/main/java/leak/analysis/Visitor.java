/*
 * Single-method callback that accepts an ActivityPausedTask.
 */
package leak.analysis;

public interface Visitor {

   void accept(ActivityPausedTask task);
}

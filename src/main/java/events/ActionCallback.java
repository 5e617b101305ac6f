/*
 * Single-method callback with no arguments and no result, triggered through run.
 */
package events;

public interface ActionCallback {
   void run();
}

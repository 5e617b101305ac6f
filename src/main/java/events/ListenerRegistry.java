/*
 * Accepts a listener object for registration; what is stored depends on the implementation.
 */
package events;

public interface ListenerRegistry {
   void addListener(com.facebook.react.uimanager.events.O8u3007oO8u300788_2 listener);
}

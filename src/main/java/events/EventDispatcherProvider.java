/*
 * Supplies a React Native EventDispatcher to code that holds this provider.
 */
package events;

import com.facebook.react.uimanager.events.EventDispatcher;

public interface EventDispatcherProvider {

   EventDispatcher getEventDispatcher();
}

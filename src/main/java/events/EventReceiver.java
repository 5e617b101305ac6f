/*
 * Accepts one event for a target tag with its type, category, extras and coalescing key.
 */
package events;

import com.facebook.react.bridge.WritableMap;

public interface EventReceiver {
   void receiveEvent(int targetTag, int eventType, String eventCategory, boolean canBeInvoked, WritableMap extras, int coalescingKey, boolean isNative);
}

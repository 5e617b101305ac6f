/*
 * Declares an empty interface with no members; implementing it adds no behavior.
 */
package listener;

public interface EventMarker {}

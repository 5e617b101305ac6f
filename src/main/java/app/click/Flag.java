/*
 * Marker annotation with no members; with no retention given, it defaults to class retention.
 */
package app.click;

public @interface Flag { }

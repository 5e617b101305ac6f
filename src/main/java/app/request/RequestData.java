/*
 * Marker interface with no methods, implemented by RequestWrapper and ViewTarget.
 */
package app.request;

public interface RequestData {
}

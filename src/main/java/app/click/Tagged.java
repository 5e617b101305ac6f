/*
 * Declares no methods, so implementing it adds only a type.
 */
package app.click;

public interface Tagged {
}

/*
 * Interface with no methods, so implementing it only tags a type.
 */
package app.image;

public interface Marked {
}

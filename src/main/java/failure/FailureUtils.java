/*
 * Returns the Throwable that a given source supplies through its getError method.
 */
package failure;

public abstract class FailureUtils {
    public static Throwable extractError(ThrowableSource source) {
        return source.getError();
    }
}

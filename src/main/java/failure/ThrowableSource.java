/*
 * Declares an abstract holder whose subclasses supply a Throwable.
 */
package failure;

public abstract class ThrowableSource {
    public abstract Throwable getError();
}

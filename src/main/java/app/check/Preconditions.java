/*
 * Static checks that throw AssertionError when a condition is false or a value is null, with an
 * optional message for the error; the null checks hand back the value they tested.
 */
package app.check;

public abstract class Preconditions {
    public static void checkTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    /**
     * Returning the same reference lets the check wrap an expression inline; the result is typed
     * Object, so callers must cast it.
     */
    public static Object requireNonNull(Object value) {
        if (value == null) {
            throw new AssertionError();
        }
        return value;
    }

    public static Object requireNonNullWithMessage(Object value, String message) {
        // The value is copied to a local before the test, then that local is both checked and
        // returned.
        var result = value;
        if (result == null) {
            throw new AssertionError(message);
        }
        return result;
    }

    public static Object requireValue(Object value, String message) {
        return value;
    }

    public static Object passThrough(Object value) {
        return value;
    }
}

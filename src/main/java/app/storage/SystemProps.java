package app.storage;

/**
 * Both methods clear the named property, so any earlier value is gone after either call. Errors
 * are ignored.
 */
public abstract class SystemProps {
    // Clears the system property and always returns an empty string.
    public static String readProperty(String str) {
        try {
            System.clearProperty(str);
        } catch (Throwable th) {
        }
        return "";
    }

    // Clears the system property; the value is not stored.
    public static void writeProperty(String str, String str2) {
        try {
            System.clearProperty(str);
        } catch (Throwable th) {
        }
    }
}

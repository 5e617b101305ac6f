/*
 * Holds one shared instance with no fields, created in the static initializer and published
 * through INSTANCE.
 */
package app.io;

public final class AppStateMonitor {
    public static final AppStateMonitor INSTANCE;

    static {
        AppStateMonitor monitor = new AppStateMonitor();
        INSTANCE = monitor;
    }
}

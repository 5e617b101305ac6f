/*
 * Exposes two shared singletons, copied into static fields once during class initialization, with
 * factory() returning the BinderProxyBase one.
 */
package app.io;

public abstract class ActivityUpgrader {
    public static final AppStateMonitor MONITOR;
    public static final BinderProxyBase FACTORY;

    public static final BinderProxyBase factory() {
        return FACTORY;
    }

    static {
        MONITOR = AppStateMonitor.INSTANCE;
        FACTORY = BinderProxyBase.INSTANCE;
    }
}

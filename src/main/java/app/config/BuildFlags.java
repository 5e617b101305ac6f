/*
 * Holds three feature flags and one shared instance. The static initializer sets every flag to
 * false, and the flags are static, so they are read from the class rather than from INSTANCE.
 */
package app.config;

/** Feature flags. */
public final class BuildFlags {

    public static final boolean ENABLE_TRACE;
    public static final boolean ENABLE_PROFILING;
    public static final boolean ENABLE_STRICT_MODE;

    public static final BuildFlags INSTANCE;

    static {
        ENABLE_TRACE = false;
        ENABLE_PROFILING = false;
        ENABLE_STRICT_MODE = false;
        INSTANCE = new BuildFlags();
    }
}

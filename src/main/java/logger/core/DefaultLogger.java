/*
 * Concrete logger in which every logging method delegates, through a chain of calls, into dispatch
 * with a fixed type code. The codes are 1 for verbose, infoTagged, debugTagged and logPlain; 2 for
 * the debug paths; 3 for info and the trace paths; 4 for warn, the error-list and throwable
 * variants and the logFull family; and 5 for error. Calls without a level pass level 0, and calls
 * without tags pass null, which mergeTags replaces with the logger's own tags. The class also
 * holds the lazily created process-wide GlobalLogger.
 */
package logger.core;

import java.util.List;

/**
 * 默认实现
 */
public class DefaultLogger extends AbstractLogger {
    // 持有全局的 logger 实例
    public final static LazyValue<Logger> globalLazy = new LazyValue<Logger>() {
        @Override
        public Logger create(Object... args) {
            return new GlobalLogger();
        }
    };

    public static Logger getGlobal() {
        // The first call from any thread creates the single GlobalLogger, and every later call
        // returns that same instance.
        return globalLazy.get();
    }

    @Override
    public void info(String format, Object... args) {
        // Through traceList and traceTagged, this reaches dispatch as type 3 at level 0 with no
        // tags.
        traceList(null, format, args);
    }

    @Override
    public void debug(String format, Object... args) {
        debugList(null, format, args);
    }

    @Override
    public void verbose(String format, Object... args) {
        // Ends as type 1 through infoTagged and debugTagged.
        infoTagged(null, format, args);
    }

    @Override
    public void warn(String format, Object... args) {
        // Goes through errorThrowable, errorTagged and logFull, ending as type 4 with a null
        // throwable.
        errorThrowable(format, null, args);
    }

    @Override
    public void error(String format, Throwable throwable, Object... args) {
        // The only path that dispatches type 5; it adds no tags and uses level 0.
        dispatch(0, 5, null, throwable, format, args);
    }

    @Override
    public void traceList(List<String> tags, String format, Object... args) {
        traceTagged(0, tags, format, args);
    }

    public void debugList(List<String> tags, String format, Object... args) {
        logDebug(0, tags, format, args);
    }

    @Override
    public void errorList(List<String> tags, String format, Object... args) {
        errorTagged(tags, format, null, args);
    }

    @Override
    public void infoTagged(List<String> tags, String format, Object... args) {
        debugTagged(0, tags, format, args);
    }

    @Override
    public void traceLevel(int level, String format, Object... args) {
        traceTagged(level, null, format, args);
    }

    @Override
    public void logLevel(int level, String format, Object... args) {
        logTagged(level, null, format, args);
    }

    @Override
    public void debugTagged(int level, List<String> tags, String format, Object... args) {
        dispatch(level, 1, tags, null, format, args);
    }

    @Override
    public void errorThrowable(String format, Throwable throwable, Object... args) {
        errorTagged(null, format, throwable, args);
    }

    @Override
    public void logThrowable(int level, String format, Throwable throwable, Object... args) {
        logFull(level, null, format, throwable, args);
    }

    @Override
    public void logPlain(int level, String format, Object... args) {
        debugTagged(level, null, format, args);
    }

    public void logDebug(int level, List<String> tags, String format, Object... args) {
        dispatch(level, 2, tags, null, format, args);
    }

    @Override
    public void traceTagged(int level, List<String> tags, String format, Object... args) {
        dispatch(level, 3, tags, null, format, args);
    }

    @Override
    public void errorTagged(List<String> tags, String format, Throwable throwable, Object... args) {
        logFull(0, tags, format, throwable, args);
    }

    @Override
    public void logFull(int level, List<String> tags, String format, Throwable throwable, Object... args) {
        dispatch(level, 4, tags, throwable, format, args);
    }

    @Override
    public void logTagged(int level, List<String> tags, String format, Object... args) {
        logFull(level, tags, format, null, args);
    }
}

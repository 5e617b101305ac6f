/*
 * Static logging facade that forwards every call to one shared ITDLog held in a volatile field.
 * The field starts as a NoOpImpl, which drops messages and reports once that no real logger is
 * set. initialize replaces it with an XLogImpl, but only after that object's own initialize
 * returns without throwing. The short methods v, d, i, w and e pass levels 1 to 5 in that order,
 * with or without a Throwable. The flush, close, sub-instance and TDLogInfo calls go to whatever
 * implementation is current when they run.
 */
package com.tencent.tddiag.logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.tencent.tddiag.logger.impl.ILogInstance;
import com.tencent.tddiag.logger.proguard.XLogImpl;

import java.io.File;
import java.util.List;

public class TDLog {
    /**
     * Volatile so that the swap done in initialize on one thread is seen by callers logging on
     * other threads; until that swap, calls reach the no-op implementation.
     */
    private static volatile ITDLog logImpl = new NoOpImpl();

    private static final String TAG = "TDLog";

    public static void d(String tag, String message) {
        if (logImpl != null) {
            logImpl.log(tag, 2, message, null);
        }
    }

    public static void e(String tag, String message) {
        if (logImpl != null) {
            logImpl.log(tag, 5, message, null);
        }
    }

    public static void i(String tag, String message) {
        if (logImpl != null) {
            logImpl.log(tag, 3, message, null);
        }
    }

    public static void v(String tag, String message) {
        if (logImpl != null) {
            logImpl.log(tag, 1, message, null);
        }
    }

    public static void w(String tag, String message) {
        if (logImpl != null) {
            logImpl.log(tag, 4, message, null);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (logImpl != null) {
            logImpl.log(tag, 2, message, throwable);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (logImpl != null) {
            logImpl.log(tag, 5, message, throwable);
        }
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (logImpl != null) {
            logImpl.log(tag, 3, message, throwable);
        }
    }

    public static void v(String tag, String message, Throwable throwable) {
        if (logImpl != null) {
            logImpl.log(tag, 1, message, throwable);
        }
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (logImpl != null) {
            logImpl.log(tag, 4, message, throwable);
        }
    }

    public static void closeLog() {
        if (logImpl != null) {
            logImpl.closeLog();
        }
    }

    public static void flushLog() {
        if (logImpl != null) {
            logImpl.flushLog();
        }
    }

    public static ITDLog getLogImpl() {
        return logImpl;
    }

    /**
     * With the no-op implementation in place, the no-op object itself comes back as the
     * sub-instance; null is returned only when the field is null.
     */
    public static ILogInstance getSubInstance(String category, boolean needConsoleLog, int maxAliveDay, long maxAliveFileSize) {
        if (logImpl != null) {
            return logImpl.getSubInstance(category, needConsoleLog, maxAliveDay, maxAliveFileSize);
        }
        return null;
    }

    public static void initialize(Context context, TDLogConfig config) {
        try {
            XLogImpl logImpl1 = new XLogImpl();
            // The field is assigned only after this call succeeds, so a failed setup leaves the
            // previous implementation in place.
            logImpl1.initialize(config);
            logImpl = logImpl1;
        } catch (Throwable e) {
            // just ignore.
            boolean debuggable = false;
            try {
                // If reading the application flags throws, debuggable stays false and the original
                // error is not rethrown.
                debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Throwable ignore) {
            }
            if (debuggable) {
                throw e;
            }
            // Outside debuggable builds the failure is printed here and is not passed on to the caller.
            e.printStackTrace();
        }
    }

    public static void log(TDLogInfo logItem) {
        if (logImpl != null) {
            logImpl.log(logItem);
        }
    }

    /**
     * Placeholder used until initialize succeeds: it writes nothing, returns itself as any
     * sub-instance and returns null for log files.
     */
    public static class NoOpImpl implements ITDLog {

        /**
         * Cleared on the first logging call, so the warning reaches logcat once per NoOpImpl
         * object rather than once per message.
         */
        private boolean first = true;

        private NoOpImpl() {
        }

        private void printMessage() {
            if (first) {
                first = false;
                Log.e("NoOp", "LogImpl not available");
            }
        }

        @Override
        public void closeLog() {
        }

        @Override
        public void flushLog() {
        }

        @Override
        public ILogInstance getSubInstance(String category, boolean needConsoleLog, int maxAliveDay, long maxAliveFileSize) {
            return this;
        }

        @Override
        public void initialize(TDLogConfig config) {

        }

        @Override
        public void printDiagnoseLog(String tag, String message, Throwable error) {
            printMessage();
        }

        @Override
        public void setColorLevel(int level) {
        }

        @Override
        public void log(TDLogInfo logItem) {
            printMessage();
        }

        @Override
        public void log(String tag, int level, String content, Throwable error) {
            printMessage();
        }

        @Override
        public List<File> getLogFiles(long startTs, long endTs) {
            // no op implement
            return null;
        }
    }
}

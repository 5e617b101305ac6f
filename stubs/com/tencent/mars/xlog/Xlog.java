// Stands in for Mars xlog (Tencent, not served; its native writer can't run here): appends each log line as plain text to <logdir>/<prefix>_<yyyyMMddHH>.xlog.
package com.tencent.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each appender keeps only its log directory and name prefix, while level, mode, cache dir, cache
 * days and public key are dropped. Lines are therefore neither filtered by level, cached nor
 * encrypted, as xlog's native writer does them. A line for an instance that is not open is
 * dropped.
 */
public class Xlog {
    public static class XLogConfig {
        public int level;
        public int mode;
        public String logdir;
        public String nameprefix;
        public String pubkey;
        public String cachedir;
        public int cachedays;
    }

    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F", "N"};
    private static final Map<Long, Appender> appenders = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(1);

    private static final class Appender {
        final String logDir;
        final String namePrefix;
        volatile boolean console;

        Appender(String logDir, String namePrefix) {
            this.logDir = logDir;
            this.namePrefix = namePrefix;
        }
    }

    /** Opens the default appender (instance 0). */
    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays, String pubKey) {
        appenders.put(0L, new Appender(logDir, namePrefix));
    }

    public long newXlogInstance(XLogConfig config) {
        long id = nextId.getAndIncrement();
        appenders.put(id, new Appender(config.logdir, config.nameprefix));
        return id;
    }

    public void releaseXlogInstance(String namePrefix) {
        appenders.entrySet().removeIf(e -> e.getKey() != 0L && e.getValue().namePrefix.equals(namePrefix));
    }

    public void appenderClose() {
        appenders.remove(0L);
    }

    /** Lines are written through at once, so there is nothing buffered to flush. */
    public void appenderFlush(long instance, boolean sync) {
    }

    public void setConsoleLogOpen(long instance, boolean open) {
        Appender appender = appenders.get(instance);
        if (appender != null) appender.console = open;
    }

    /** Files are split by hour only; a size cap is not applied. */
    public void setMaxFileSize(long instance, long size) {
    }

    /** Deletes the instance's log files last written more than seconds ago. */
    public void setMaxAliveTime(long instance, long seconds) {
        Appender appender = appenders.get(instance);
        if (appender == null || seconds <= 0) return;
        File[] files = new File(appender.logDir).listFiles((dir, name) -> name.endsWith(".xlog"));
        if (files == null) return;
        long oldest = System.currentTimeMillis() - seconds * 1000;
        for (File file : files) {
            if (file.lastModified() < oldest) file.delete();
        }
    }

    /** The total size of kept files is bounded by setMaxAliveTime only. */
    public void setMaxAliveFileSize(long instance, long size) {
    }

    /** xlog levels: 0 verbose, 1 debug, 2 info, 3 warning, 4 error, 5 fatal. A zero time means now. */
    public static void logWrite3(long instance, int level, String tag, String subTag, String thirdTag, String threadName,
                                 int pid, long tid, long mainTid, long timeMillis, String content) {
        Appender appender = appenders.get(instance);
        if (appender == null) return;
        Date time = new Date(timeMillis == 0 ? System.currentTimeMillis() : timeMillis);
        StringBuilder line = new StringBuilder()
                .append('[').append(LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))]).append(']')
                .append('[').append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(time)).append(']')
                .append('[').append(pid).append(", ").append(tid).append(tid == mainTid ? "*" : "").append(']')
                .append('[').append(tag == null ? "" : tag).append(']');
        if (subTag != null) line.append('[').append(subTag).append(']');
        if (thirdTag != null) line.append('[').append(thirdTag).append(']');
        line.append(' ').append(content).append('\n');
        File dir = new File(appender.logDir);
        File file = new File(dir, appender.namePrefix + "_" + new SimpleDateFormat("yyyyMMddHH", Locale.US).format(time) + ".xlog");
        synchronized (Xlog.class) {
            dir.mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line.toString());
            } catch (IOException e) {
                Log.e("Xlog", "write failed: " + file, e);
            }
        }
        if (appender.console) Log.println(Math.min(Log.ASSERT, level + Log.VERBOSE), tag == null ? "" : tag, content);
    }
}

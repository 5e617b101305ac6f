/*
 * Writes log records to the Mars Xlog native appender and finds the written files again for
 * upload. initialize must run first: it stores the config, sets the level threshold and opens the
 * default appender, which logWrite3 addresses as instance id 0. Every write path applies the same
 * steps: compare against the shared volatile threshold, cut the message to 15 * 1024 characters
 * with RequestUtil.cutTo, append any stack trace, then map the level and call Xlog.logWrite3.
 * Named sub-instances each get their own Xlog instance in the directory logPath/category and are
 * cached by category in a map guarded by its own lock. File collection matches hour-stamped .xlog
 * names and, optionally, .mmap3 cache files against a time range given in seconds.
 */
package com.tencent.tddiag.logger.proguard;

import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tencent.mars.xlog.Xlog;
import com.tencent.tddiag.logger.ITDLog;
import com.tencent.tddiag.logger.TDLog;
import com.tencent.tddiag.logger.TDLogConfig;
import com.tencent.tddiag.logger.TDLogInfo;
import com.tencent.tddiag.logger.impl.ILogInstance;
import com.tencent.tddiag.protocol.LogLevel;
import com.tencent.tddiag.util.AlgorithmUtil;
import com.tencent.tddiag.util.RequestUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XLogImpl implements ITDLog {
    /**
     * Process and main-thread ids are fixed when the class loads and are sent with every record.
     */
    public static final int processId = Process.myPid();
    public static final long mainThreadId = Looper.getMainLooper().getThread().getId();

    /**
     * Threshold read by every write path, including those of sub-instances, from any thread;
     * setColorLevel can change it after initialize.
     */
    public volatile int logLevel;

    public TDLogConfig config;
    public Xlog xlog;
    public final Map<String, ILogInstance> instances = new ArrayMap<>();
    /**
     * Accepts a letter or underscore followed by word characters: "net_1" passes, while "1net" and
     * "a-b" are rejected.
     */
    public static final Pattern namePattern = Pattern.compile("^[A-Za-z_]\\w*$");


    @Override
    public List<File> getLogFiles(long startTs, long endTs) {
        return collectLogFiles(startTs, endTs, null, false);
    }

    @Override
    public List<File> getLogFiles(long startTs, long endTs, boolean includeCache) {
        return collectLogFiles(startTs, endTs, null, includeCache);
    }

    /**
     * Shifts levels 2..7 down by one and maps anything else to 0; for example TDLog.e passes 5,
     * which becomes 4, and TDLog.v passes 1, which becomes 0.
     */
    public static int toXlogLevel(@LogLevel int level) {
        switch (level) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            default:
                return 0;
        }
    }

    @Override
    public void log(TDLogInfo logItem) {
        if (logItem.level >= logLevel) {
            int xlogLevel = toXlogLevel(logItem.level);
            // The thread id, thread name and time stored in the item are written as given, instead
            // of being taken from the calling thread.
            String content = logItem.message == null ? "" : RequestUtil.cutTo(logItem.message, 15 * 1024);
            if (logItem.throwable != null) {
                // A newline is inserted only when there is message text, so a null message with a
                // throwable yields just the stack trace.
                content = content + (content.isEmpty() ? "" : "\n") + ThrowableFormatter.stackTraceToString(logItem.throwable);
            }

            Xlog.logWrite3(0, xlogLevel, logItem.tag, logItem.subTag, logItem.thirdTag, logItem.tName,
                    processId, logItem.tid, mainThreadId, logItem.timeMillis, content);
        }
    }

    @Override
    public void log(String tag, int logLevel, String content, Throwable error) {

        if (logLevel >= this.logLevel) {

            int xlogLevel = toXlogLevel(logLevel);

            // Thread details come from the caller's thread, and the time argument of the write
            // below is 0.
            long tid = Thread.currentThread().getId();
            String tName = Thread.currentThread().getName();
            String logContent = content == null ? "" : RequestUtil.cutTo(content, 15 * 1024);
            if (error != null) {
                logContent = logContent + (logContent.isEmpty() ? "" : "\n") + ThrowableFormatter.stackTraceToString(error);
            }

            Xlog.logWrite3(0, xlogLevel, tag, null, null, tName, processId, tid, mainThreadId, 0, logContent);
        }

    }

    public static Xlog.XLogConfig buildXlogConfig(String category, TDLogConfig config) {

        Xlog.XLogConfig xlogConfig = new Xlog.XLogConfig();
        xlogConfig.level = 0;
        xlogConfig.mode = 0;
        String logPath = config.getLogPath();
        // The join copes with a trailing slash: both "/data/logs/" and "/data/logs" with category
        // "net" give "/data/logs/net".
        xlogConfig.logdir = logPath.endsWith("/") ? logPath + category : logPath + "/" + category;
        xlogConfig.nameprefix = buildNamePrefix(category, config.getNamePrefix());
        // A null public key becomes an empty string.
        xlogConfig.pubkey = Objects.toString(config.getPubKey(), "");
        xlogConfig.cachedir = config.getCachePath();
        xlogConfig.cachedays = 0;

        return xlogConfig;
    }

    /**
     * Returns null when namePrefix is null or empty; otherwise category "net" with prefix "app"
     * gives "net@app".
     */
    public static String buildNamePrefix(String category, String namePrefix) {
        if (TextUtils.isEmpty(namePrefix)) {
            return null;
        }
        return category + "@" + namePrefix;
    }

    public final List<File> scanLogDir(File logDir, long startTs, long endTs, String namePrefix, boolean scanSubDir) {
        File[] logFiles = logDir.listFiles();
        if (logFiles == null || logFiles.length == 0) {
            return Collections.emptyList();
        }
        List<File> result = new ArrayList<>();
        for (File file : logFiles) {
            if (file.isDirectory()) {
                if (scanSubDir) {
                    // Sub-directories are scanned one level deep only, since the recursive call
                    // passes false. When namePrefix is null, as it is from collectLogFiles, the
                    // built prefix is also null, so files there are not filtered by name.
                    List<File> subFiles = scanLogDir(file, startTs, endTs, buildNamePrefix(file.getName(), namePrefix), false);
                    result.addAll(subFiles);
                }
                continue;
            }

            if (file.isFile()) {
                String fileName = file.getName();
                boolean isMatch = false;
                // Text after the last ".xlog" is dropped, and index > 0 requires a non-empty base
                // name.
                int index = fileName.lastIndexOf(".xlog");
                if (index > 0) {
                    // The base name must end in an underscore plus ten digits, optionally followed
                    // by "_suffix"; group 1 is the name prefix and group 2 is the hour stamp,
                    // parsed below as yyyyMMddHH.
                    Matcher m = Pattern.compile("^(.*)_(\\d{10})(?:_.*)?$").matcher(fileName.substring(0, index));
                    if (m.matches() && (TextUtils.isEmpty(namePrefix) || TextUtils.equals(m.group(1), namePrefix))) {
                        String day = m.group(2);
                        Date startTime = null;
                        try {
                            startTime = new SimpleDateFormat("yyyyMMddHH").parse(day);
                        } catch (Exception e) {
                            TDLog.e("TDLog.XLogImpl", "string2Date fail.", e);
                        }

                        if (startTime != null) {
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(startTime);
                            instance.add(Calendar.HOUR, 1);
                            Date endTime = instance.getTime();
                            // The file covers one hour from its stamp. It matches when that hour
                            // overlaps [startTs, endTs] in seconds, meaning unless the range
                            // starts at or after the hour's end or ends at or before its start. An
                            // unparsable stamp leaves isMatch false.
                            isMatch = !(startTs >= endTime.getTime() / 1000 || endTs <= startTime.getTime() / 1000);
                        }

                    }
                }
                // Every regular file scanned is logged with its match result.
                TDLog.i("TDLog.XLogImpl", String.format("isFileNameMatch fileName=%s match=%s", file.getName(), isMatch));
                if (isMatch) {
                    result.add(file);
                }
            }
        }
        return result;

    }

    public final List<File> listMmapFiles(File cacheDir, long startTs, long endTs, String logName) {
        String prefix = Objects.toString(logName, "");
        // With a null logName, every name ending in ".mmap3" is taken.
        File[] files = cacheDir.listFiles((dir, name) -> name.endsWith(prefix + ".mmap3"));
        if (files == null || files.length == 0) {
            return Collections.emptyList();
        }

        List<File> result = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                final long mt = file.lastModified() / 1000;
                // Cache files are chosen by last-modified time in seconds, within [startTs,
                // endTs), not by name.
                if (startTs <= mt && mt < endTs) {
                    result.add(file);
                }
            }
        }

        return result;
    }

    /**
     * startTs and endTs are seconds, multiplied by 1000 for the formatted range; the formatted
     * strings are used only in the log line.
     */
    public List<File> collectLogFiles(long startTs, long endTs, String namePrefix, boolean isWithCache) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTs * 1000);
        String sStart = new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(cal.getTime());

        cal = Calendar.getInstance();
        cal.setTimeInMillis(endTs * 1000);
        String sEnd = new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(cal.getTime());

        TDLog.i("TDLog.XLogImpl", String.format("getLogFiles time: [%s - %s] process: [%s]", sStart, sEnd, null));

        List<File> result = new ArrayList<>();
        File logDir = new File(config.getLogPath());
        if (logDir.isDirectory()) {
            List<File> files = scanLogDir(logDir, startTs, endTs, null, true);
            result.addAll(files);
        }

        if (isWithCache) {
            File cacheDir = new File(config.getCachePath());
            if (cacheDir.isDirectory()) {
                List<File> mmapFiles = listMmapFiles(cacheDir, startTs, endTs, null);
                result.addAll(mmapFiles);
            }
        }
        // When anything was found and a public key is set, a file holding the hex MD5 of the key
        // is rewritten in the cache directory and appended to the result. If writing throws, the
        // error is logged and the file is left out.
        if (!result.isEmpty() && !TextUtils.isEmpty(config.getPubKey())) {
            File file = new File(config.getCachePath(), "tdoslog_pubkey_hash.txt");
            try (FileWriter writer = new FileWriter(file);) {
                writer.write(AlgorithmUtil.toHexString(AlgorithmUtil.getMd5(config.getPubKey())));
                result.add(file);
            } catch (IOException e) {
                TDLog.i("TDLog.XLogImpl", "add pub key fail", e);
            }
        }

        return result;
    }

    @Override
    public void closeLog() {
        // The default appender is closed before the sub-instances.
        xlog.appenderClose();
        synchronized (instances) {
            // Each instance's closeLog removes itself from instances, so the loop runs over a
            // copy; the lock is reentrant, so the nested synchronized block in
            // XLogInstance.closeLog does not block on this thread.
            List<ILogInstance> subInstances = new ArrayList<>(instances.values());
            for (ILogInstance instance : subInstances) {
                instance.closeLog();
            }
        }
    }

    @Override
    public void flushLog() {
        xlog.appenderFlush(0, true);
        synchronized (instances) {
            // Flushing leaves the map unchanged, so the live values view can be iterated here.
            for (ILogInstance value : instances.values()) {
                value.flushLog();
            }
        }
    }

    @Override
    public String getPubKey() {
        return config.getPubKey();
    }

    @Override
    public ILogInstance getSubInstance(String category, boolean needConsoleLog, int maxAliveDay, long maxAliveFileSize) {
        synchronized (instances) {
            // A cached instance is returned before validation, so later calls for the same
            // category reuse it whatever arguments they pass.
            ILogInstance logInstance = instances.get(category);
            if (logInstance != null) {
                return logInstance;
            }

            if (category == null || !namePattern.matcher(category).matches()) {
                log("TDLog.XLogImpl", 5, "illegal category: " + category, null);
                return null;
            }

            Xlog.XLogConfig xlogConfig = buildXlogConfig(category, config);
            // An id of 0 means creation failed; nothing is cached, and the next call for this
            // category retries.
            long instanceId = xlog.newXlogInstance(xlogConfig);
            if (instanceId == 0) {
                log("TDLog.XLogImpl", 5, "newXlogInstance failed", null);
                return null;
            }

            xlog.setConsoleLogOpen(instanceId, needConsoleLog);
            xlog.setMaxFileSize(instanceId, config.getMaxFileSize());
            // Zero or negative arguments fall back to the config values; days are turned into
            // seconds, so 7 becomes 604800.
            int realMaxAliveDay = maxAliveDay <= 0 ? config.getMaxAliveDay() : maxAliveDay;
            xlog.setMaxAliveTime(instanceId, realMaxAliveDay * 86400L);
            long realMaxAliveFileSize = maxAliveFileSize <= 0 ? config.getMaxAliveFileSize() : maxAliveFileSize;
            xlog.setMaxAliveFileSize(instanceId, realMaxAliveFileSize);

            // The instance is keyed by category but keeps the built name prefix, which may be
            // null; closeLog releases the native instance by that prefix.
            XLogInstance instance = new XLogInstance(instanceId, category, xlogConfig.nameprefix);
            instances.put(category, instance);
            return instance;

        }
    }

    @Override
    public void initialize(TDLogConfig config) {
        this.config = config;
        logLevel = config.getLogLevel();
        this.xlog = new Xlog();
        // Instance id 0 set up here is the target of the outer class's writes and flushes.
        xlog.appenderOpen(
                0, 0, config.getCachePath(), config.getLogPath(),
                config.getNamePrefix(), 0, config.getPubKey());
        xlog.setConsoleLogOpen(0L, config.isConsoleLog());
        xlog.setMaxFileSize(0L, config.getMaxFileSize());
        // The 86400L multiplier makes the product long, so large day counts do not overflow int.
        xlog.setMaxAliveTime(0L, config.getMaxAliveDay() * 86400L);
        xlog.setMaxAliveFileSize(0L, config.getMaxAliveFileSize());
    }

    @Override
    public void printDiagnoseLog(String tag, String message, Throwable error) {
        // Messages without an error are logged at level 3; messages with an error at level 5.
        if (error == null) {
            this.log(tag, 3, message, null);
        } else {
            this.log(tag, 5, message, error);
        }
    }

    @Override
    public void setColorLevel(int level) {
        // The result is capped at the configured level, so this can only lower the threshold: with
        // config 4, level 2 gives 2 and level 6 gives 4.
        this.logLevel = Math.min(config.getLogLevel(), level);
        TDLog.i("TDLog.XLogImpl", String.format("setColorLevel level=%s curLogLevel=%s", level, logLevel));
    }

    /**
     * Sub-logger bound to one native instance id; it shares the outer xlog, the instances map and
     * the level threshold.
     */
    public class XLogInstance implements ILogInstance {

        public final long instanceId;
        public final String category;
        public final String namePrefix;

        public XLogInstance(long id, String category, String namePrefix) {
            this.instanceId = id;
            this.category = category;
            this.namePrefix = namePrefix;
        }

        @Override
        public void closeLog() {
            xlog.releaseXlogInstance(namePrefix);
            synchronized (instances) {
                // The entry is removed only if it still maps to this object, so a newer instance
                // cached under the same category stays.
                if (instances.get(category) == this) {
                    instances.remove(category);
                }
            }
        }

        @Override
        public void flushLog() {
            xlog.appenderFlush(instanceId, true);
        }

        @Override
        public void log(TDLogInfo log) {
            if (log.level >= logLevel) {
                int xlogLevel = toXlogLevel(log.level);
                String content = log.message == null ? "" : RequestUtil.cutTo(log.message, 15 * 1024);
                if (log.throwable != null) {
                    content = content + (content.isEmpty() ? "" : "\n") + ThrowableFormatter.stackTraceToString(log.throwable);
                }

                Xlog.logWrite3(instanceId, xlogLevel, log.tag, log.subTag, log.thirdTag, log.tName,
                        processId, log.tid, mainThreadId, log.timeMillis, content);
            }
        }

        @Override
        public void log(String tag, int logLevel, String content, Throwable error) {

            // The parameter shadows the field, so the threshold has to be read through
            // XLogImpl.this.
            if (logLevel >= XLogImpl.this.logLevel) {

                int xlogLevel = toXlogLevel(logLevel);

                long tid = Thread.currentThread().getId();
                String tName = Thread.currentThread().getName();
                String logContent = content == null ? "" : RequestUtil.cutTo(content, 15 * 1024);
                if (error != null) {
                    logContent = logContent + (logContent.isEmpty() ? "" : "\n") + ThrowableFormatter.stackTraceToString(error);
                }

                Xlog.logWrite3(instanceId, xlogLevel, tag, null, null, tName, processId, tid, mainThreadId, 0, logContent);
            }

        }
    }
}

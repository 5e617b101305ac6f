// Stands in for TDDiag's TDLogConfig (Tencent, not served): where and how much TDLog writes.
package com.tencent.tddiag.logger;

import android.content.Context;

import java.io.File;

public class TDLogConfig {
    private String logPath;
    private String cachePath;
    private String namePrefix = "tdlog";
    private String pubKey;
    private int logLevel = 3;
    private boolean consoleLog;
    private long maxFileSize;
    private int maxAliveDay = 7;
    private long maxAliveFileSize;

    public String getLogPath() {
        return logPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public String getPubKey() {
        return pubKey;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isConsoleLog() {
        return consoleLog;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public int getMaxAliveDay() {
        return maxAliveDay;
    }

    public long getMaxAliveFileSize() {
        return maxAliveFileSize;
    }

    public static class Builder {
        private final TDLogConfig config = new TDLogConfig();

        public Builder(Context context) {
            config.logPath = new File(context.getFilesDir(), "tdlog").getPath();
            config.cachePath = new File(context.getCacheDir(), "tdlog").getPath();
        }

        public Builder setLogPath(String logPath) {
            config.logPath = logPath;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            config.logLevel = logLevel;
            return this;
        }

        public Builder setConsoleLog(boolean consoleLog) {
            config.consoleLog = consoleLog;
            return this;
        }

        public TDLogConfig build() {
            return config;
        }
    }
}

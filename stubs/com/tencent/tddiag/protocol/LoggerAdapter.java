// Stands in for TDDiag's LoggerAdapter (Tencent, not served): what the diagnosis side needs from the logger.
package com.tencent.tddiag.protocol;

import java.io.File;
import java.util.List;

public interface LoggerAdapter {
    void printDiagnoseLog(String tag, String message, Throwable error);

    void setColorLevel(int level);

    void flushLog();

    /** Log files covering [startTs, endTs), in epoch seconds. */
    List<File> getLogFiles(long startTs, long endTs);

    default List<File> getLogFiles(long startTs, long endTs, boolean includeCache) {
        return getLogFiles(startTs, endTs);
    }

    default String getPubKey() {
        return null;
    }
}

// Stands in for TDDiag's ILogInstance (Tencent, not served): one log destination.
package com.tencent.tddiag.logger.impl;

import com.tencent.tddiag.logger.TDLogInfo;

public interface ILogInstance {
    void closeLog();

    void flushLog();

    void log(TDLogInfo logItem);

    void log(String tag, int level, String content, Throwable error);
}

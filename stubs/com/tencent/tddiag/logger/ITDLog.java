// Stands in for TDDiag's ITDLog (Tencent, not served): the logger behind TDLog, with per-category sub-logs.
package com.tencent.tddiag.logger;

import com.tencent.tddiag.logger.impl.ILogInstance;
import com.tencent.tddiag.protocol.LoggerAdapter;

public interface ITDLog extends ILogInstance, LoggerAdapter {
    void initialize(TDLogConfig config);

    ILogInstance getSubInstance(String category, boolean needConsoleLog, int maxAliveDay, long maxAliveFileSize);
}

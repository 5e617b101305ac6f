// Stands in for TDDiag's TDLogInfo (Tencent, not served): one log entry with its tags and thread.
package com.tencent.tddiag.logger;

public class TDLogInfo {
    public int level;
    public String tag;
    public String subTag;
    public String thirdTag;
    public String message;
    public Throwable throwable;
    public String tName = Thread.currentThread().getName();
    public long tid = Thread.currentThread().getId();
    public long timeMillis = System.currentTimeMillis();
}

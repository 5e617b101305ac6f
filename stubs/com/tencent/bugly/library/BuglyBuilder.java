// Stands in for Bugly's BuglyBuilder (Tencent, not served): the app, device and user a crash report names.
package com.tencent.bugly.library;

import com.tencent.feedback.eup.CrashHandleListener;

public class BuglyBuilder {
    public final String appId;
    public String uniqueId;
    public String userId;
    public String deviceModel;
    public String appVersion;
    public String buildNumber;
    public String appVersionType;
    public int logLevel;
    public boolean enableAllThreadStackCrash;
    public boolean enableAllThreadStackAnr;
    public boolean enableCrashProtect;
    public boolean debugMode;
    CrashHandleListener crashHandleListener;

    public BuglyBuilder(String appId, String appKey) {
        this.appId = appId;
    }

    /** Reports are kept on the device; there is no Bugly server here. */
    public void setServerHostType(String host) {
    }

    public void setCrashHandleListener(CrashHandleListener listener) {
        crashHandleListener = listener;
    }
}

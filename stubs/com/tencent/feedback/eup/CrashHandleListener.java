// Stands in for Bugly's CrashHandleListener (Tencent, not served): the app's hooks while a crash is recorded.
package com.tencent.feedback.eup;

public interface CrashHandleListener {
    void onCrashHandleStart(boolean isNativeCrashed, String crashType);

    boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashMsg, String crashAddress, String crashStack,
                          int nativeSiCode, long crashTime, String biInfo1, String biInfo2, String biInfo3, String biInfo4);

    boolean onCrashHandleEnd(boolean isNativeCrashed);

    String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
                                int nativeSiCode, long crashTime);

    byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
                             int nativeSiCode, long crashTime);
}

// Stands in for Bugly's BuglyLogLevel (Tencent, not served).
package com.tencent.bugly.library;

public class BuglyLogLevel {
    public static final int LEVEL_OFF = 0;
}

/*
 * One throttle shared by all callers, with the check and update done under the class lock.
 */
package util.common;

import android.os.SystemClock;

public abstract class ClickThrottle {
    public static long lastCallTime = -1L;

    /**
     * 判断是否重复调用
     */
    public static boolean isRapidCall() {
        synchronized (ClickThrottle.class) {
            long currentTime = SystemClock.elapsedRealtime();
            // Rejected calls leave lastCallTime unchanged, so after an accepted call at 10000 ms,
            // a call at 12000 ms returns true and one at 13500 ms returns false.
            if (currentTime - lastCallTime < 3000L) {
                return true;
            }
            lastCallTime = currentTime;
        }
        return false;
    }
}

/*
 * Static wrappers over the wall-clock, uptime and nanosecond time sources.
 */
package app.shake;

import android.os.SystemClock;

public final class Clock {

    public static final Clock INSTANCE = new Clock();

    /**
     * Wall-clock time, which can jump when the system clock is changed.
     */
    public static final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static final long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Only differences between two readings are meaningful.
     */
    public static final long nanoTime() {
        return System.nanoTime();
    }


}

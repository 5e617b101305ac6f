/*
 * Fixed timing values in nanoseconds: a 20 ms delay and a 3 s timeout.
 */
package app.shake;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {

    public static final long delayNanos   = TimeUnit.NANOSECONDS.convert(20L, TimeUnit.MILLISECONDS);
    /**
     * The long result, 3,000,000,000 ns, is cast to float and becomes 3.0E9.
     */
    public static final float timeoutNanos = (float) TimeUnit.NANOSECONDS.convert(3L, TimeUnit.SECONDS);

    public static final long getDelayNanos() {
        return delayNanos;
    }

    public static final float getTimeoutNanos() {
        return timeoutNanos;
    }

}

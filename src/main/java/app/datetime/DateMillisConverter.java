/*
 * Converts between java.util.Date and epoch milliseconds in both directions, with null passed
 * through as null.
 */
package app.datetime;

import java.util.Date;

public final class DateMillisConverter {
    public final Long toMillis(Date date) {
        return date != null ? date.getTime() : null;
    }

    public final Date toDate(Long millis) {
        return millis != null ? new Date(millis) : null;
    }
}

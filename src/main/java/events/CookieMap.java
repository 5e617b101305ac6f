/*
 * Tracks a per-cookie counter in a SparseIntArray keyed by the cookie's low 32 bits, so two longs
 * that differ only above bit 31 share one entry.
 */
package events;

import android.util.SparseIntArray;

public final class  CookieMap {
    // Missing keys are reported as -1 by the lookups below.
    public final SparseIntArray cookies = new SparseIntArray();

    public void addCookie(long cookie) {
        // Re-adding an existing cookie resets its counter to 0.
        cookies.put((int) cookie, 0);
    }

    public boolean containsCookie(long cookie) {
        return cookies.get((int) cookie, -1) != -1;
    }

    public short getCookie(long cookie) {
        int cookieVal = cookies.get((int) cookie, -1);
        if (cookieVal == -1) {
            throw new RuntimeException("Tried to get non-existent cookie");
        }
        // Only the low 16 bits are returned, so a count of 40000 reads as -25536.
        return (short)(cookieVal & 0xffff);
    }

    public void incrementCookie(long cookie) {
        int cookieVal = cookies.get((int) cookie, -1);
        if (cookieVal == -1) {
            throw new RuntimeException("Tried to increment non-existent cookie");
        }
        cookies.put((int) cookie, cookieVal + 1);
    }

    public void removeCookie(long cookie) {
        cookies.delete((int) cookie);
    }
}

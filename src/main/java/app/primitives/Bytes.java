/*
 * Converts between longs, signed bytes and unsigned ints.
 */
package app.primitives;

import com.google.common.base.Preconditions;

/** Helpers for unsigned byte conversion. */
public abstract class Bytes {

    public static byte checkedCast(long value) {
        // The shift leaves zero only for 0 through 255, so 255 passes and becomes byte -1, while
        // 256 or -1 throws.
        Preconditions.checkArgument(value >> 8 == 0, "out of range: %s", value);
        return (byte) value;
    }

    public static int toUnsignedInt(byte value) {
        // Masking maps byte -1 back to 255.
        return value & 0xff;
    }
}

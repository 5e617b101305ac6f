/*
 * Narrows longs to char with a range check, joins two bytes into a char and searches char arrays.
 */
package app.primitives;

import com.google.common.base.Preconditions;

/** Local helpers for primitive character handling. */
public abstract class Chars {

    public static char checkedCast(long value) {
        char result = (char) value;
        // Comparing the narrowed char with the original rejects values outside 0 to 65535; for
        // example, 65536 narrows to 0 and fails.
        Preconditions.checkArgument(result == value, "Out of range: %s", value);
        return result;
    }

    public static char fromBytes(byte byte1, byte byte2) {
        // Masking the second byte stops its sign bits from overwriting the first, so bytes 0x12
        // and (byte) 0x80 give 0x1280.
        return (char) (byte1 << 8 | byte2 & 255);
    }

    public static boolean contains(char[] array, char target) {
        for (char value : array) {
            if (value == target) {
                return true;
            }
        }
        return false;
    }
}

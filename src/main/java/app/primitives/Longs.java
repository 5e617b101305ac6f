/*
 * Provides hashing, min and max, checked narrowing, concatenation and radix parsing for longs.
 * tryParse reads each character through AsciiDigits, which maps ASCII digits and letters to values
 * 0 to 35 and everything else to -1. concat sizes its result through checkedCast, so a total
 * beyond int range throws before any copying.
 */
package app.primitives;

import com.google.common.base.Preconditions;

import java.util.Arrays;

/** Helpers for primitive longs. */
public abstract class Longs {

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low ones, the same as Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    public static long min(long... array) {
        // An empty argument list throws IllegalArgumentException because there is no first element
        // to start from; max does the same.
        Preconditions.checkArgument(array.length > 0);
        long min = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] < min) {
                min = array[i];
            }
        }
        return min;
    }

    public static long max(long... array) {
        Preconditions.checkArgument(array.length > 0);
        long max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    /**
     * Parses a signed long in the given radix; returns null for malformed input or overflow.
     * Digits are accumulated negatively so that Long.MIN_VALUE can be represented.
     */
    public static Long tryParse(String string, int radix) {
        // Null throws from checkNotNull, and the empty string returns null before the radix is
        // checked, so an invalid radix with empty input does not throw.
        if (Preconditions.checkNotNull(string).isEmpty()) {
            return null;
        } else if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(
                    "radix must be between MIN_RADIX and MAX_RADIX but was " + radix);
        } else {
            boolean negative = string.charAt(0) == '-';
            int index = negative ? 1 : 0;
            // A lone minus sign has no digits and returns null.
            if (index == string.length()) {
                return null;
            } else {
                int digit = AsciiDigits.digit(string.charAt(index++));
                long min;
                if (digit >= 0 && digit < radix) {
                    // Example in radix 10 with "123": accum goes to -1, then -10 - 2 = -12, then
                    // -120 - 3 = -123, and negating it yields 123.
                    long accum = (long) (-digit);

                    for (min = Long.MIN_VALUE / (long) radix;
                         index < string.length();
                         accum -= (long) digit) {
                        digit = AsciiDigits.digit(string.charAt(index++));
                        // An accum below Long.MIN_VALUE / radix would overflow when multiplied, so
                        // the parse fails here first.
                        if (digit < 0 || digit >= radix || accum < min) {
                            return null;
                        }

                        accum *= (long) radix;
                        // After multiplying, there must be room to subtract the next digit without
                        // passing Long.MIN_VALUE.
                        if (accum < Long.MIN_VALUE + (long) digit) {
                            return null;
                        }
                    }

                    if (negative) {
                        return accum;
                    } else if (accum == Long.MIN_VALUE) {
                        return null;
                    } else {
                        return -accum;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    public static long[] concat(long[]... arrays) {
        // Summing as a long keeps many large arrays from wrapping around before the range check.
        long length = 0L;
        for (long[] array : arrays) {
            length += array.length;
        }
        long[] result = new long[checkedCast(length)];
        int pos = 0;
        for (long[] array : arrays) {
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
        }
        return result;
    }

    /**
     * Throws IllegalArgumentException when narrowing to int changes the value; for example, 2^31
     * narrows to Integer.MIN_VALUE and fails.
     */
    public static int checkedCast(long value) {
        int result = (int) value;
        Preconditions.checkArgument(
                (long) result == value,
                "the total number of elements (%s) in the arrays must fit in an int",
                value);
        return result;
    }

    public abstract static class AsciiDigits {
        public static final byte[] DIGIT_VALUES;

        static {
            // Indices are ASCII codes: 48 is '0', 65 is 'A' and 97 is 'a', so upper and lower case
            // letters both map to 10 through 35.
            byte[] digits = new byte[128];
            Arrays.fill(digits, (byte) -1);

            for (int i = 0; i < 10; i++) {
                digits[48 + i] = (byte) i;
            }

            for (int i = 0; i < 26; i++) {
                digits[65 + i] = (byte) (10 + i);
                digits[97 + i] = (byte) (10 + i);
            }

            DIGIT_VALUES = digits;
        }

        public static int digit(char c) {
            // Characters at 128 or above get -1 without indexing the 128-entry table.
            return c < 128 ? DIGIT_VALUES[c] : -1;
        }
    }
}

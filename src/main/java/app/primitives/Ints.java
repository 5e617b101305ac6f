package app.primitives;

import com.google.common.base.Preconditions;

/** Numeric conversion helpers. */
public abstract class Ints {

    public static int checkedCast(long value) {
        // Accepts only values whose upper 32 bits are zero, so 0xFFFFFFFFL passes and becomes -1.
        Preconditions.checkArgument(((value >> 32) == 0), "out of range: %s", value);
        return (int) value;
    }
}

package app.primitives;

import com.google.common.base.Preconditions;

/** Numeric conversion helpers. */
public abstract class Ints {

    public static int checkedCast(long value) {
        // The round-trip comparison accepts exactly the values that fit in an int.
        Preconditions.checkArgument((int) value == value, "out of range: %s", value);
        return (int) value;
    }
}

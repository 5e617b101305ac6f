package app.primitives;

/** Local helper for primitive float utilities. */
public abstract class Floats extends PrimitiveBase {

    public static int hashFloat(float value) {
        // Matches Float's own hash, so all NaN values share one hash.
        return Float.valueOf(value).hashCode();
    }
}

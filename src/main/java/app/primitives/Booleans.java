/*
 * Searches a boolean array linearly and stops at the first match, so an empty array yields false.
 */
package app.primitives;

/** Helpers for boolean arrays. */
public abstract class Booleans {

    public static boolean contains(boolean[] array, boolean target) {
        for (boolean value : array) {
            if (value == target) {
                return true;
            }
        }
        return false;
    }
}

/*
 * A shared stateless instance whose toString prints the same text as Kotlin's Unit.
 */
package app.click;

public final class UnitValue {
    public static final UnitValue instance = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

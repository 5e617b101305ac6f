/*
 * Exposes a shared instance in a static field; the class has no fields or methods of its own.
 */
package app.click;

public final class Sentinel {
    public static final Sentinel instance = new Sentinel();
}

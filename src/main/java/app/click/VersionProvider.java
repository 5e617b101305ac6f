/*
 * Returns a new Version built from 2, 2 and 0 on each call; the shared instance holds no state.
 */
package app.click;

public final class VersionProvider {
    public static final VersionProvider instance = new VersionProvider();

    public static Version getVersion() {
        return new Version(2, 2, 0);
    }
}

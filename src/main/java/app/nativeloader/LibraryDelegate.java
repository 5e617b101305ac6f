/*
 * Contract for loading a native library by name, returning a boolean.
 */
package app.nativeloader;

public interface LibraryDelegate {
    boolean load(String str, int i);
}

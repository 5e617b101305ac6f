/*
 * Loads via System.loadLibrary, ignoring the int; failures throw, so it only returns true.
 */
package app.nativeloader;

public class SystemLibraryLoader implements LibraryDelegate {
    @Override // app.nativeloader.LibraryDelegate
    public boolean load(String str, int i) {
        System.loadLibrary(str);
        return true;
    }
}

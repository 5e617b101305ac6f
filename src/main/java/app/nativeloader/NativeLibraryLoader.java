/*
 * Holds a single process-wide LibraryDelegate and routes every library load to it. setDelegate
 * must run once before loadLibrary or loadLibraryWith, which throw IllegalStateException while no
 * delegate is set; a second setDelegate call also throws.
 */
package app.nativeloader;

public abstract class NativeLibraryLoader {
    public static LibraryDelegate delegate;

    public static void setDelegate(LibraryDelegate libraryDelegate) {
        synchronized (NativeLibraryLoader.class) {
            if (delegate != null) {
                throw new IllegalStateException("Cannot re-initialize NativeLoader.");
            }
            delegate = libraryDelegate;
        }
    }

    public static boolean isInitialized() {
        boolean initialized;
        synchronized (NativeLibraryLoader.class) {
            initialized = delegate != null;
        }
        return initialized;
    }

    public static void setDelegateIfAbsent(LibraryDelegate libraryDelegate) {
        if (!isInitialized()) {
            setDelegate(libraryDelegate);
        }
    }

    public static boolean loadLibrary(String str) {
        // Delegates with 0 as the integer argument.
        return loadLibraryWith(str, 0);
    }

    public static boolean loadLibraryWith(String str, int i) {
        LibraryDelegate libraryDelegate;
        synchronized (NativeLibraryLoader.class) {
            // The delegate is read under the lock, but load runs outside it, so a slow load does
            // not block other callers.
            libraryDelegate = delegate;
            if (libraryDelegate == null) {
                throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }
        return libraryDelegate.load(str, i);
    }
}

/*
 * Process-wide registry of LibraryInfo entries, created lazily as a singleton.
 */
package app.useragent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryRegistry {

  public static volatile LibraryRegistry instance;
  public final Set<LibraryInfo> libraries = new HashSet<>();

  public static LibraryRegistry getInstance() {
    if (instance == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // creating an instance. The volatile field makes the finished object visible to other
      // threads.
      synchronized (LibraryRegistry.class) {
        if (instance == null) {
          instance = new LibraryRegistry();
        }
      }
    }
    return instance;
  }

  public Set<LibraryInfo> getLibraries() {
    synchronized (libraries) {
      // Returns a read-only view backed by libraries, not a copy. Later additions to the set show
      // through the view.
      return Collections.unmodifiableSet(libraries);
    }
  }
}

/*
 * Builds a user-agent string of name/version tokens separated by spaces. The libraries injected by
 * the container are joined once when the object is built. The registry's libraries are appended
 * each time getUserAgent runs, so entries added to the registry later still appear.
 */
package app.useragent;

import java.util.Iterator;
import java.util.Set;

import app.components.Component;
import app.components.Dependency;

public class UserAgentComponent implements UserAgentProvider {

  public final String baseUserAgent;
  public final LibraryRegistry registry;

  // Builds the provider from every registered LibraryInfo.
  public static Component create() {
    return Component.builder(UserAgentProvider.class)
        .add(Dependency.setOf(LibraryInfo.class))
        .factory(container -> new UserAgentComponent(container.setOf(LibraryInfo.class), LibraryRegistry.getInstance()))
        .build();

  }

  public UserAgentComponent(Set<LibraryInfo> libraryInfos, LibraryRegistry registry) {
    // Computed once here, so the injected set is not read again after construction.
    this.baseUserAgent = joinLibraries(libraryInfos);
    this.registry = registry;
  }

  /**
   * Token order follows the set's iteration order, and an empty set yields "". For example,
   * entries a with version 1 and b with version 2 join to "a/1 b/2".
   */
  public static String joinLibraries(Set<LibraryInfo> libraries) {
    StringBuilder sb = new StringBuilder();
    for (Iterator<LibraryInfo> iterator = libraries.iterator(); iterator.hasNext(); ) {
      LibraryInfo library = iterator.next();
      sb.append(library.getName());
      sb.append('/');
      sb.append(library.getVersion());
      // The separator goes in only when another entry follows, so the result has no trailing
      // space.
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  @Override
  public String getUserAgent() {
    Set<LibraryInfo> libraries = registry.getLibraries();
    // Returning early avoids adding a separator space when the registry has nothing to contribute.
    if (libraries.isEmpty()) {
      return baseUserAgent;
    }
    // For example, a base of "a/1" and a registry holding r with version 3 give "a/1 r/3".
    return baseUserAgent + ' ' + joinLibraries(registry.getLibraries());
  }
}

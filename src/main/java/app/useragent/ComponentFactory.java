/*
 * Builds Component registrations that contribute LibraryInfo entries. Each entry comes either from
 * a fixed name and version or from a version read from the Context when the container creates the
 * component.
 */
package app.useragent;

import android.content.Context;

import app.components.Component;
import app.components.Dependency;

public abstract class ComponentFactory {

  public static Component createComponent(String name, String version) {
    return Component.of(LibraryInfo.create(name, version), LibraryInfo.class);
  }

  public static Component createContextComponent(
      String name, VersionExtractor extractor) {
    // Registering into a set lets many such contributions collect together. The required Context
    // dependency makes the container supply it, and the extractor runs only when the factory is
    // invoked.
    return Component.intoSetBuilder(LibraryInfo.class)
        .add(Dependency.required(Context.class))
        .factory(
            container ->
                LibraryInfo.create(
                    name, extractor.extract(container.get(Context.class))))
        .build();
  }

  /**
   * Receives the Context from the container as a plain Object and returns the version string to
   * record.
   */
  public interface VersionExtractor {
    String extract(Object param);
  }
}

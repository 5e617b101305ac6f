/*
 * Name and version pair whose create method returns a BinderProxyBase built from the two strings.
 */
package app.useragent;

public abstract class LibraryInfo {

  public static LibraryInfo create(String name, String version) {
    return new BinderProxyBase(name, version);
  }

  public abstract String getName();

  public abstract String getVersion();
}

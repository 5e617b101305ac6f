package app.useragent;

import app.click.BundleFuture;

public abstract class SafeVersion {

  // Returns null when the version class is missing at runtime.
  public static String getVersion() {
    try {
      // Any error other than NoClassDefFoundError still propagates to the caller.
      return BundleFuture.CURRENT.toString();
    } catch (NoClassDefFoundError noClassDefFoundError) {
      return null;
    }
  }
}

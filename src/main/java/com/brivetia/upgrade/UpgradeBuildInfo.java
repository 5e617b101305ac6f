package com.brivetia.upgrade;

/**
 * Holds one integer constant; the class is abstract, so it is never instantiated.
 */
public abstract class UpgradeBuildInfo {
  public static final int BINDING_VERSION = 22;
}

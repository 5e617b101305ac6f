/*
 * Holds two style resource ids by name, read as plain ints.
 */
package com.brivetia.base.ui;

public abstract class Styles {
  public static int DialogAnimation = 2132082999;

  public static int ModelSelectionDialog = 2132083069;
}

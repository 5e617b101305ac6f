/*
 * Holds a single dimension resource ID as a mutable static int.
 */
package com.brivetia.assets;

public abstract class DimenIds {

  public static int dsrv_defaultHotspotHeight = 2131165340;
}

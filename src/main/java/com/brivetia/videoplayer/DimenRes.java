/*
 * Each public static int field holds a dimension resource id. None are final, so code can reassign
 * them at runtime and every later reader sees the new value.
 */
package com.brivetia.videoplayer;

public abstract class DimenRes {
  public static int height_22 = 2131165382;

  public static int height_24 = 2131165383;

  public static int height_26 = 2131165384;

  public static int size_20 = 2131166036;

  public static int size_26 = 2131166037;

  public static int size_32 = 2131166038;

  public static int spacing_12 = 2131166042;

  public static int spacing_16 = 2131166043;

  public static int spacing_4 = 2131166044;

  public static int spacing_8 = 2131166045;
}

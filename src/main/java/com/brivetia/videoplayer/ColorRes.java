/*
 * Holds a color resource id as a public static, non-final int field.
 */
package com.brivetia.videoplayer;

public abstract class ColorRes {
  public static int text_secondary = 2131100672;
}

/*
 * Holds layout resource ids as public static, non-final int fields.
 */
package com.brivetia;

public abstract class LayoutIds {
  public static int activity_main = 2131558452;

  public static int fragment_launcher = 2131558608;

  public static int fragment_privacy_dialog = 2131558631;
}

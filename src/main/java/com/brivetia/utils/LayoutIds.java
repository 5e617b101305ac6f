/*
 * Holds public static int layout ids that the binding classes' inflate methods pass to
 * LayoutInflater, one per layout.
 */
package com.brivetia.utils;

public abstract class LayoutIds {

  public static int dialog_permission_prompt = 2131558546;

  public static int empty = 2131558560;

  public static int loading = 2131558784;

  public static int login = 2131558785;

  public static int retry = 2131558897;

  public static int view_toast = 2131558941;

  public static int view_toast_failure = 2131558942;

  public static int view_toast_succeed = 2131558943;
}

/*
 * Holds two drawable resource ids as mutable static ints for the login package.
 */
package com.brivetia.login;

public abstract class LoginDrawableIds {
  public static int vciv_et_cursor = 2131232030;

  public static int vciv_paste_bg = 2131232031;
}

/*
 * Holds dimension resource ids by name. Pass one to Resources, for example getDimensionPixelSize,
 * to get an actual size.
 */
package com.brivetia.base.ui;

public abstract class Dimens {
  public static int credit_digit_height = 2131165280;

  public static int dp_2 = 2131165336;

  public static int dp_4 = 2131165337;

  public static int dp_6 = 2131165339;

  public static int entry_first_item_margin_left = 2131165341;

  public static int entry_item_horizontal_margin = 2131165342;

  public static int entry_label_margin_top = 2131165343;
}

/*
 * Maps drawable names to int resource ids through public static fields. The class is abstract and
 * has no methods, so it serves only as a namespace. The fields are not final, so any assignment
 * changes what every later reader resolves.
 */
package com.brivetia.videoplayer;

public abstract class DrawableIds {
  public static int bg_skeleton_rounded = 2131231023;

  public static int bg_video_icon = 2131231035;

  public static int bg_video_info = 2131231036;

  public static int bg_video_tag = 2131231038;

  public static int bg_video_top_tag = 2131231039;

  public static int dialog_delete_cancel_btn_bg = 2131231168;

  public static int dialog_delete_confirm_btn_bg = 2131231169;

  public static int fav_bg = 2131231262;

  public static int hd360_bg = 2131231304;

  public static int ic_custom_1 = 2131231380;

  public static int ic_custom_2 = 2131231381;

  public static int ic_custom_3 = 2131231382;

  public static int ic_videoplayer_hd = 2131231541;

  public static int recreate_bg = 2131231831;

  public static int submit_bg = 2131231987;
}

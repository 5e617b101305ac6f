/*
 * Names layout resource ids as public static int fields. The binding classes pass these to
 * LayoutInflater.inflate; for example, ActivityFullVideoPlayerBinding uses
 * activity_full_video_player and DialogDeleteConfirmBinding uses dialog_delete_confirm. The fields
 * are mutable statics, so a change is seen by every later inflate.
 */
package com.brivetia.videoplayer;

public abstract class LayoutRes {
  public static int activity_full_video_player = 2131558449;

  public static int dialog_delete_confirm = 2131558509;

  public static int fragment_full_video_player = 2131558598;

  public static int fragment_video_player = 2131558655;

  public static int video_player_content_view_default = 2131558922;

  public static int video_player_content_view_inspiration_fragment = 2131558923;

  public static int video_player_content_view_inspiration_fragment_skeleton = 2131558924;

  public static int video_player_content_view_mine_fragment = 2131558925;

  public static int video_player_content_view_my_shortfilm_fragment = 2131558926;

  public static int video_player_content_view_shortfilm_fragment = 2131558927;

  public static int vp_video_player_function_view = 2131558945;
}

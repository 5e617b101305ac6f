/*
 * The ids are non-final static ints, so code that reads them gets the field's value when it runs
 * instead of a constant fixed at build time. The bindings turn each snake_case id into a camelCase
 * field name, which is how VideoPlayerFragment reaches several of them.
 */
package com.brivetia.videoplayer;

/**
 * View ids used by the bindings in this module. A binding's lookup fails if the id here does not
 * match the one in its layout.
 */
public abstract class ViewIds {
  /**
   * Seen as bottomContainer in VideoPlayerFragment, the parent into which the function-button
   * layout is inflated.
   */
  public static int bottom_container = 2131361971;

  /**
   * This is an app id, separate from android.R.id.content.
   */
  public static int content = 2131362171;

  public static int dialog_delete_cancel_btn = 2131362235;

  public static int dialog_delete_confirm_btn = 2131362236;

  public static int dialog_delete_container = 2131362237;

  public static int dialog_delete_content = 2131362238;

  public static int dialog_delete_title = 2131362239;

  /**
   * Seen as errorView, the container whose visibility showError, showData and showLoading switch.
   */
  public static int error_view = 2131362297;

  /**
   * Seen as errorViewContent, an included layout whose binding holds the failure text and the
   * retry button.
   */
  public static int error_view_content = 2131362298;

  public static int favouriteButton = 2131362372;

  public static int fragment_container = 2131362448;

  public static int hd360Button = 2131362470;

  public static int hd360ButtonFull = 2131362471;

  public static int icon_container = 2131362494;

  public static int info_container = 2131362526;

  public static int iv_user_avatar_container = 2131362767;

  /**
   * Seen as loadingView; showLoading shows it, and showData and showError hide it.
   */
  public static int loading_view = 2131362892;

  /**
   * Seen as loadingViewContent, whose text view receives the message passed to showLoading.
   */
  public static int loading_view_content = 2131362893;

  public static int recreateButton = 2131363118;

  /**
   * Seen as scrollView; only showData makes it visible.
   */
  public static int scrollView = 2131363245;

  public static int scrollViewWrapper = 2131363246;

  public static int shadowLayout = 2131363274;

  public static int shimmer_date = 2131363279;

  public static int shimmer_description = 2131363280;

  public static int shimmer_original_image = 2131363282;

  public static int shimmer_parameters = 2131363283;

  public static int shimmer_prompt = 2131363284;

  public static int shimmer_user_info = 2131363285;

  public static int skeleton_avatar = 2131363291;

  public static int skeleton_nickname = 2131363293;

  public static int smallButtonApply = 2131363331;

  public static int smallButtonDownload = 2131363332;

  public static int smallButtonShare = 2131363333;

  public static int smallButtonSubmi = 2131363334;

  public static int submitButton = 2131363408;

  public static int tag_container = 2131363434;

  public static int tv_date = 2131363872;

  public static int tv_desc = 2131363873;

  public static int tv_description = 2131363874;

  public static int tv_file_name = 2131363880;

  public static int tv_id = 2131363883;

  public static int tv_inspiration_description = 2131363884;

  public static int tv_prompt_content = 2131363891;

  public static int tv_prompt_title = 2131363892;

  public static int tv_title = 2131363901;

  public static int tv_user_nickname = 2131363904;

  /**
   * videoPlayer and video_player are distinct ids. FragmentFullVideoPlayerBinding looks up
   * videoPlayer.
   */
  public static int videoPlayer = 2131363945;

  public static int video_player = 2131363948;

  public static int view_original_image = 2131363961;

  public static int view_task_parameters = 2131363966;
}

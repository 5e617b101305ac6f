/*
 * Holds layout resource ids by name, used to inflate this package's activities, dialogs,
 * fragments, list items and state views. The values are plain ints that are not final, so each
 * read fetches the current field value and none can serve as a switch case label. No two names
 * here share a value.
 */
package com.brivetia.base.ui;

public abstract class LayoutIds {
  public static int activity_external_link_webview = 2131558448;

  public static int activity_image_preview = 2131558450;

  public static int avatar_view = 2131558468;

  public static int component_sign_view = 2131558477;

  public static int custom_toast_layout = 2131558483;

  public static int custom_video_player = 2131558484;

  public static int dialog_apply_image_to = 2131558501;

  public static int dialog_bubble = 2131558502;

  public static int dialog_download_ad_hint = 2131558510;

  public static int dialog_download_alert = 2131558511;

  public static int dialog_download_free = 2131558512;

  public static int dialog_download_vip = 2131558513;

  public static int dialog_download_watermark_removal_hint = 2131558514;

  public static int dialog_edit_image = 2131558519;

  public static int dialog_entries = 2131558523;

  public static int dialog_input_psd = 2131558531;

  public static int dialog_inspiration_submit = 2131558532;

  /**
   * dialog_loading and layout_view_loading are separate ids, so each loading layout is inflated on
   * its own.
   */
  public static int dialog_loading = 2131558533;

  public static int dialog_model_selection = 2131558542;

  public static int dialog_more = 2131558543;

  public static int dialog_top_notify = 2131558555;

  public static int dialog_top_notify_share_fission = 2131558556;

  public static int fragment_common_web = 2131558590;

  public static int fragment_feedback = 2131558597;

  public static int item_dialog_more = 2131558677;

  /**
   * item_entry and item_entry_label are separate layouts, each reached only by its own id.
   */
  public static int item_entry = 2131558683;

  public static int item_entry_label = 2131558684;

  public static int item_image_preview = 2131558703;

  public static int layout_common_title = 2131558746;

  public static int layout_custom_dialog = 2131558748;

  public static int layout_view_empty = 2131558777;

  public static int layout_view_error = 2131558778;

  public static int layout_view_loading = 2131558779;

  public static int picture_video_player = 2131558867;

  public static int refresh_header_loading = 2131558896;

  public static int view_icon_text_button = 2131558934;
}

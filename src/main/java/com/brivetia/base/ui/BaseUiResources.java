/*
 * Holds resource ids by name for backgrounds, icons, gradients and placeholders. Resolve one
 * through a Context to get the resource. All values are distinct ints that are not final, so none
 * can serve as a switch case label.
 */
package com.brivetia.base.ui;

public abstract class BaseUiResources {
  public static int ai_generated_tag_background = 2131230972;

  public static int bg_download_alert_button = 2131230987;

  public static int bg_download_alert_dialog = 2131230988;

  public static int bg_model_button = 2131230996;

  public static int bg_model_selection_dialog = 2131230997;

  public static int bg_psd_cancel_btn = 2131231006;

  public static int bg_psd_dot = 2131231007;

  public static int bg_psd_input_box = 2131231008;

  /**
   * The plain and the focused input box have separate ids, so each state needs its own lookup.
   */
  public static int bg_psd_input_box_focused = 2131231009;

  public static int bg_result_toast = 2131231011;

  public static int bg_vip_download_switch = 2131231040;

  public static int controls_background = 2131231136;

  public static int custom_toast_background = 2131231155;

  public static int dialog_download_ad_hint_image = 2131231170;

  public static int dialog_download_bg_ad_hint = 2131231171;

  public static int download_free_tag = 2131231177;

  public static int drawable_loading = 2131231178;

  public static int drawable_tab_indicator = 2131231179;

  public static int feed_back_bg = 2131231265;

  public static int gradient_border = 2131231297;

  public static int gradient_bottom = 2131231298;

  public static int gradient_rounded_border = 2131231302;

  public static int gradient_rounded_border2 = 2131231303;

  /**
   * The false and true variants sit under separate ids, and code that switches between them must
   * refer to both.
   */
  public static int home_page_title_false = 2131231329;

  public static int home_page_title_true = 2131231330;

  public static int ic_image_preview_close = 2131231412;

  /**
   * icsvg_loading and its numbered variants 1 to 7 are eight separate ids, so code that cycles
   * through them has to list each one.
   */
  public static int icsvg_loading = 2131231557;

  public static int icsvg_loading1 = 2131231558;

  public static int icsvg_loading2 = 2131231559;

  public static int icsvg_loading3 = 2131231560;

  public static int icsvg_loading4 = 2131231561;

  public static int icsvg_loading5 = 2131231562;

  public static int icsvg_loading6 = 2131231563;

  public static int icsvg_loading7 = 2131231564;

  /**
   * Three toast icon ids, one per outcome name.
   */
  public static int icsvg_toast_error = 2131231580;

  public static int icsvg_toast_success = 2131231581;

  public static int icsvg_toast_waring = 2131231582;

  public static int inspiration_ic_submit_inspiration = 2131231594;

  public static int inspiration_ic_submit_short_film = 2131231595;

  public static int inspiration_ic_submit_tutorial = 2131231596;

  public static int picture_video_player_placeholder = 2131231763;

  public static int profile_background_cover = 2131231768;

  public static int ripple_background = 2131231855;

  public static int top_notify_bar_bg = 2131232003;

  public static int top_notify_share_fission_bg = 2131232004;

  /**
   * The progress gradient and the thumb are each looked up by their own id.
   */
  public static int video_progress_gradient = 2131232032;

  public static int video_progress_thumb = 2131232033;

  public static int watermark_removal_hint = 2131232038;
}

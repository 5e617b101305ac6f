/*
 * Holds drawable resource ids as static, non-final ints, so code that reads them gets the current
 * field value instead of a constant fixed at build time.
 */
package com.brivetia.inspiration;

/**
 * Drawable resource ids of this module, referable by name.
 */
public abstract class InspirationDrawables {
  /**
   * Each value must match a drawable in the app's resources, or loading it fails.
   */
  public static int bg_create_subject_button = 2131230985;

  public static int bg_indicator_active = 2131230992;

  public static int bg_indicator_inactive = 2131230993;

  public static int bg_remix_bg = 2131231010;

  public static int bg_subject_create_button = 2131231029;

  public static int bg_subject_tab_selected = 2131231030;

  public static int bg_subject_tab_unselected = 2131231031;

  public static int bg_topic_badge = 2131231033;

  public static int card_cover = 2131231090;

  public static int insp_card_bg = 2131231588;

  public static int inspiration_holder_background = 2131231589;

  public static int inspiration_holder_tab_selected_background = 2131231590;
}

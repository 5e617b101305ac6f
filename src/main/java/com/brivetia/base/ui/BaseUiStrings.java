/*
 * Holds string resource ids by name. Pass one to getString to obtain the text.
 */
package com.brivetia.base.ui;

public abstract class BaseUiStrings {
  public static int blocked_page_description = 2132017325;

  public static int blocked_page_title = 2132017326;

  public static int choose_media_tip_subtitle = 2132017657;

  public static int choose_media_tip_title = 2132017658;

  public static int download_watermark_reminder_cancel = 2132017732;

  public static int download_watermark_reminder_confirm = 2132017733;

  /**
   * hint1 and hint2 are two separate strings, so each must be resolved on its own.
   */
  public static int download_watermark_reminder_hint1 = 2132017734;

  public static int download_watermark_reminder_hint2 = 2132017735;

  public static int video_remove_watermark_not_support_tip = 2132018644;
}

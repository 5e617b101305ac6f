package com.brivetia.creatortool;

/**
 * Styleable attribute arrays of the module and the indices into them.
 */

public abstract class StyleableAttrs {
  public static int[] ItemVideoPlayer = {com.brivetia.R.attr.src}; // aapt 1 gives attr the first type id, not 0x7f04
  /**
   * There is no initialiser, so the index defaults to 0, the only slot of ItemVideoPlayer.
   */
  public static int ItemVideoPlayer_src;
  public static int[] RadioGroupConstraintLayout = {2130968822};
  public static int RadioGroupConstraintLayout_checkedButton;
  /**
   * The four index fields below point into this array in its order, with endTime defaulting to 0.
   * Reordering the elements means renumbering all four.
   */
  public static int[] TimeSelector = {2130969159, 2130969913, 2130970088, 2130970381};
  public static int TimeSelector_endTime;
  public static int TimeSelector_selectedTime = 1;
  public static int TimeSelector_startTime = 2;
  public static int TimeSelector_vipTimes = 3;
}

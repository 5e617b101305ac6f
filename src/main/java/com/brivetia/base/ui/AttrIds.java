/*
 * Pairs each styleable group's int array with index constants that pick entries out of it. A
 * constant named Group_attr is the position of that attribute in the array named Group, so a
 * TypedArray obtained for Group is read at that index. For example, CommonButton_cb_TextSize = 2
 * reads the third of CommonButton's four entries. Indices start at 0 in every group and run to the
 * array length minus one, and every array lists its values in ascending numeric order.
 */
package com.brivetia.base.ui;

public abstract class AttrIds {
  /**
   * AvatarView has one entry, so 0 is its only valid index. These fields are not final, so each
   * read fetches the current value rather than an inlined constant, and none can serve as a switch
   * case label.
   */
  public static int AvatarView_avatarType = 0;

  /**
   * Indices 0 to 2 cover the three entries of ClearAbleEditText.
   */
  public static int ClearAbleEditText_clearIcon = 0;

  public static int ClearAbleEditText_clearIconHeight = 1;

  public static int ClearAbleEditText_clearIconWidth = 2;

  /**
   * CommonButton runs 0 to 3, and cb_isDisable at 3 is its last entry, so an attribute appended to
   * that array would take index 4.
   */
  public static int CommonButton_cb_Text = 0;

  public static int CommonButton_cb_TextColor = 1;

  public static int CommonButton_cb_TextSize = 2;

  public static int CommonButton_cb_isDisable = 3;

  /**
   * CommonTitleBar has sixteen entries: the left image at 0, then three numbered slots each for
   * right image, text color, text size and title, grouped by property rather than by slot, then
   * the three title settings at 13 to 15.
   */
  public static int CommonTitleBar_titleBarLeftImage = 0;

  public static int CommonTitleBar_titleBarRightImage1 = 1;

  public static int CommonTitleBar_titleBarRightImage2 = 2;

  public static int CommonTitleBar_titleBarRightImage3 = 3;

  public static int CommonTitleBar_titleBarRightTextColor1 = 4;

  public static int CommonTitleBar_titleBarRightTextColor2 = 5;

  public static int CommonTitleBar_titleBarRightTextColor3 = 6;

  public static int CommonTitleBar_titleBarRightTextSize1 = 7;

  public static int CommonTitleBar_titleBarRightTextSize2 = 8;

  public static int CommonTitleBar_titleBarRightTextSize3 = 9;

  public static int CommonTitleBar_titleBarRightTitle1 = 10;

  public static int CommonTitleBar_titleBarRightTitle2 = 11;

  public static int CommonTitleBar_titleBarRightTitle3 = 12;

  public static int CommonTitleBar_titleBarTitleText = 13;

  public static int CommonTitleBar_titleBarTitleTextColor = 14;

  public static int CommonTitleBar_titleBarTitleTextSize = 15;

  /**
   * GradientTextView's five indices follow the array's order, which places endColor at 2 ahead of
   * gradientAngle and startColor at 4.
   */
  public static int GradientTextView_centerColor = 0;

  public static int GradientTextView_centerColorPosition = 1;

  public static int GradientTextView_endColor = 2;

  public static int GradientTextView_gradientAngle = 3;

  public static int GradientTextView_startColor = 4;

  public static int IconTextButton_buttonBackground = 0;

  public static int IconTextButton_buttonIcon = 1;

  public static int IconTextButton_buttonText = 2;

  /**
   * RoundFrameLayout, RoundLinearLayout and RoundRelativeLayout use arrays with the same thirteen
   * values, and their constants share the numbering 0 to 12, so the same index reads the same
   * attribute in any of the three.
   */
  public static int RoundFrameLayout_rv_backgroundColor = 0;

  public static int RoundFrameLayout_rv_backgroundPressColor = 1;

  public static int RoundFrameLayout_rv_cornerRadius = 2;

  public static int RoundFrameLayout_rv_cornerRadius_BL = 3;

  public static int RoundFrameLayout_rv_cornerRadius_BR = 4;

  public static int RoundFrameLayout_rv_cornerRadius_TL = 5;

  public static int RoundFrameLayout_rv_cornerRadius_TR = 6;

  public static int RoundFrameLayout_rv_isRadiusHalfHeight = 7;

  public static int RoundFrameLayout_rv_isRippleEnable = 8;

  public static int RoundFrameLayout_rv_isWidthHeightEqual = 9;

  public static int RoundFrameLayout_rv_strokeColor = 10;

  public static int RoundFrameLayout_rv_strokePressColor = 11;

  public static int RoundFrameLayout_rv_strokeWidth = 12;

  public static int RoundLinearLayout_rv_backgroundColor = 0;

  public static int RoundLinearLayout_rv_backgroundPressColor = 1;

  public static int RoundLinearLayout_rv_cornerRadius = 2;

  public static int RoundLinearLayout_rv_cornerRadius_BL = 3;

  public static int RoundLinearLayout_rv_cornerRadius_BR = 4;

  public static int RoundLinearLayout_rv_cornerRadius_TL = 5;

  public static int RoundLinearLayout_rv_cornerRadius_TR = 6;

  public static int RoundLinearLayout_rv_isRadiusHalfHeight = 7;

  public static int RoundLinearLayout_rv_isRippleEnable = 8;

  public static int RoundLinearLayout_rv_isWidthHeightEqual = 9;

  public static int RoundLinearLayout_rv_strokeColor = 10;

  public static int RoundLinearLayout_rv_strokePressColor = 11;

  public static int RoundLinearLayout_rv_strokeWidth = 12;

  public static int RoundRelativeLayout_rv_backgroundColor = 0;

  public static int RoundRelativeLayout_rv_backgroundPressColor = 1;

  public static int RoundRelativeLayout_rv_cornerRadius = 2;

  public static int RoundRelativeLayout_rv_cornerRadius_BL = 3;

  public static int RoundRelativeLayout_rv_cornerRadius_BR = 4;

  public static int RoundRelativeLayout_rv_cornerRadius_TL = 5;

  public static int RoundRelativeLayout_rv_cornerRadius_TR = 6;

  public static int RoundRelativeLayout_rv_isRadiusHalfHeight = 7;

  public static int RoundRelativeLayout_rv_isRippleEnable = 8;

  public static int RoundRelativeLayout_rv_isWidthHeightEqual = 9;

  public static int RoundRelativeLayout_rv_strokeColor = 10;

  public static int RoundRelativeLayout_rv_strokePressColor = 11;

  public static int RoundRelativeLayout_rv_strokeWidth = 12;

  public static int RoundTextView_rv_backgroundColor = 0;

  public static int RoundTextView_rv_backgroundPressColor = 1;

  public static int RoundTextView_rv_cornerRadius = 2;

  public static int RoundTextView_rv_cornerRadius_BL = 3;

  public static int RoundTextView_rv_cornerRadius_BR = 4;

  public static int RoundTextView_rv_cornerRadius_TL = 5;

  public static int RoundTextView_rv_cornerRadius_TR = 6;

  public static int RoundTextView_rv_isRadiusHalfHeight = 7;

  public static int RoundTextView_rv_isRippleEnable = 8;

  public static int RoundTextView_rv_isWidthHeightEqual = 9;

  public static int RoundTextView_rv_strokeColor = 10;

  public static int RoundTextView_rv_strokePressColor = 11;

  public static int RoundTextView_rv_strokeWidth = 12;

  /**
   * RoundTextView repeats those thirteen values at 0 to 12 and adds one more entry at 13, which
   * makes its array one longer than the other Round groups.
   */
  public static int RoundTextView_rv_textPressColor = 13;

  /**
   * VoiceWaveView indices 0 to 4 match its five-entry array.
   */
  public static int VoiceWaveView_duration = 0;

  public static int VoiceWaveView_lineColor = 1;

  public static int VoiceWaveView_lineSpace = 2;

  public static int VoiceWaveView_lineType = 3;

  public static int VoiceWaveView_lineWidth = 4;

  public static int[] AvatarView = new int[] { 2130968671 };

  public static int[] ClearAbleEditText = new int[] { 2130968864, 2130968865, 2130968866 };

  public static int[] CommonButton = new int[] { 2130968810, 2130968811, 2130968812, 2130968813 };

  /**
   * Its sixteen values are consecutive and line up with the index constants 0 to 15 in order.
   */
  public static int[] CommonTitleBar = new int[] { 2130970264, 2130970265, 2130970266, 2130970267, 2130970268, 2130970269, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279 };

  public static int[] GradientTextView = new int[] { 2130968814, 2130968815, 2130969150, 2130969292, 2130970079 };

  public static int[] IconTextButton = new int[] { 2130968773, 2130968781, 2130968788 };

  /**
   * Inserting an entry into any of these arrays shifts every later position, so the matching index
   * constants must be renumbered along with it.
   */
  public static int[] RoundFrameLayout = new int[] { 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886 };

  public static int[] RoundLinearLayout = new int[] { 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886 };

  public static int[] RoundRelativeLayout = new int[] { 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886 };

  /**
   * Same first thirteen values as the three Round layout arrays, plus one more.
   */
  public static int[] RoundTextView = new int[] { 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887 };

  public static int[] VoiceWaveView = new int[] { 2130969135, 2130969539, 2130969541, 2130969543, 2130969544 };
}

/*
 * Describes the attributes of a verification-code input view. The int array lists attribute
 * resource ids, and each named int is the position of one attribute within that array. Code
 * reading a TypedArray obtained with this array uses these positions as indexes, so the array
 * order and the index fields must stay in step.
 */
package com.brivetia.login;

public abstract class VerificationCodeInputViewStyleable {
  /**
   * Has no initializer, so Java gives it 0, the first position in the array.
   */
  public static int VerificationCodeInputView_vciv_et_background;

  public static int VerificationCodeInputView_vciv_et_cursor_color = 1;

  public static int VerificationCodeInputView_vciv_et_cursor_height = 2;

  public static int VerificationCodeInputView_vciv_et_cursor_width = 3;

  public static int VerificationCodeInputView_vciv_et_foucs_background = 4;

  public static int VerificationCodeInputView_vciv_et_height = 5;

  public static int VerificationCodeInputView_vciv_et_inputType = 6;

  public static int VerificationCodeInputView_vciv_et_number = 7;

  public static int VerificationCodeInputView_vciv_et_spacing = 8;

  public static int VerificationCodeInputView_vciv_et_text_color = 9;

  public static int VerificationCodeInputView_vciv_et_text_size = 10;

  public static int VerificationCodeInputView_vciv_et_underline_default_color = 11;

  public static int VerificationCodeInputView_vciv_et_underline_focus_color = 12;

  public static int VerificationCodeInputView_vciv_et_underline_height = 13;

  public static int VerificationCodeInputView_vciv_et_underline_show = 14;

  public static int VerificationCodeInputView_vciv_et_width = 15;

  /**
   * Sixteen entries, matching the positions 0 through 15 declared above.
   */
  public static int[] VerificationCodeInputView = new int[]{
    2130970357,
    2130970358,
    2130970359,
    2130970360,
    2130970361,
    2130970362,
    2130970363,
    2130970364,
    2130970365,
    2130970366,
    2130970367,
    2130970368,
    2130970369,
    2130970370,
    2130970371,
    2130970372
  };
}

/*
 * Maps each color resource name to its int id through one public static field per resource. Fields
 * are declared in the character order of their names, and their values rise strictly down the
 * file, so no two fields share an id. A read returns whatever the field holds at that moment,
 * since any code can assign it. The numbers are not contiguous, so an id cannot be derived from a
 * neighbour's.
 */
package app.resources;

/**
 * Color resource ids, referenced by field name. Nothing in the code ties the hex-like suffix of a
 * name such as c_ff191d25 to the field's value. Renaming a field breaks every reference, while
 * changing a value does not. The fields are non-final, so callers do not inline these numbers at
 * compile time.
 */
public abstract class ColorResources {

  /**
   * bg through bg9 currently hold the consecutive values 2131099690 to 2131099699; nothing ties a
   * digit in a name to an offset from bg.
   */
  public static int bg = 2131099690;

  public static int bg1 = 2131099691;

  public static int bg2 = 2131099692;

  public static int bg3 = 2131099693;

  public static int bg4 = 2131099694;

  public static int bg5 = 2131099695;

  public static int bg6 = 2131099696;

  public static int bg7 = 2131099697;

  public static int bg8 = 2131099698;

  public static int bg9 = 2131099699;

  /**
   * Between bg9 (2131099699) and black (2131099714) the value jumps by 15, one of the gaps that
   * rule out computing ids.
   */
  public static int black = 2131099714;

  /**
   * black_gradient_end is declared before black_gradient_start only because of name order; the two
   * are separate ids, and no code here pairs a start with its end.
   */
  public static int black_gradient_end = 2131099727;

  public static int black_gradient_start = 2131099728;

  public static int blue = 2131099730;

  /**
   * brand_blue (2131099731) and brand_blue_16 (2131099732) are separate entries with adjacent ids.
   */
  public static int brand_blue = 2131099731;

  public static int brand_blue_16 = 2131099732;

  public static int brown_gradient_end = 2131099739;

  public static int brown_gradient_start = 2131099740;

  /**
   * The digits in these c_ names are part of the names as they stand. Two names that differ only
   * in a leading pair of digits, such as c_191d25 and c_ff191d25, are still separate resources
   * with different ids.
   */
  public static int c_00232629 = 2131099749;

  public static int c_006cf9 = 2131099750;

  public static int c_191d25 = 2131099751;

  public static int c_2c323d = 2131099752;

  public static int c_4279f5 = 2131099753;

  public static int c_4c4b59 = 2131099754;

  public static int c_7aa4ff = 2131099755;

  public static int c_8f94ff = 2131099756;

  public static int c_a8dfff = 2131099757;

  public static int c_abd9ff = 2131099758;

  public static int c_b25f342a = 2131099759;

  public static int c_b494f2 = 2131099760;

  public static int c_background = 2131099761;

  public static int c_bda26b = 2131099762;

  /**
   * c_black (2131099763) is not black (2131099714); the c_ prefix makes it a different resource,
   * as with c_white and white.
   */
  public static int c_black = 2131099763;

  /**
   * Likewise c_brand_blue is 2131099764 while brand_blue is 2131099731.
   */
  public static int c_brand_blue = 2131099764;

  public static int c_crop_mask = 2131099765;

  public static int c_d0e8ff = 2131099766;

  public static int c_e0ddff = 2131099767;

  public static int c_e5393847 = 2131099768;

  public static int c_eeedff = 2131099769;

  public static int c_f1e4ba = 2131099770;

  public static int c_fb4730 = 2131099771;

  public static int c_ff191d25 = 2131099772;

  public static int c_ff232629 = 2131099773;

  public static int c_ff5f342a = 2131099774;

  public static int c_ff9b99e3 = 2131099775;

  public static int c_ffb4b4b4 = 2131099776;

  public static int c_ffc3cbc5 = 2131099777;

  public static int c_ffd9d9d9 = 2131099778;

  public static int c_fffcfcfc = 2131099779;

  public static int c_ffff4c4c = 2131099780;

  /**
   * The gradient end fields precede their start fields throughout, since end sorts before start.
   */
  public static int c_gradient_blue_end = 2131099781;

  public static int c_gradient_blue_start = 2131099782;

  public static int c_img_label_blue = 2131099783;

  public static int c_img_label_purple = 2131099784;

  public static int c_label_blue = 2131099785;

  public static int c_label_blue_opacity20 = 2131099786;

  /**
   * c_transparent follows c_label_blue_opacity20 at a gap of four, 2131099786 to 2131099790.
   */
  public static int c_transparent = 2131099790;

  public static int c_vip_bg = 2131099791;

  public static int c_vip_fg = 2131099792;

  public static int c_vip_fg2 = 2131099793;

  public static int c_vip_premium_start = 2131099794;

  public static int c_vip_standard_start = 2131099795;

  public static int c_vip_ultimate_start = 2131099796;

  public static int c_white = 2131099797;

  /**
   * The c_white_opaqueness fields run consecutively from 2131099798 to 2131099803, right after
   * c_white at 2131099797.
   */
  public static int c_white_opaqueness10 = 2131099798;

  public static int c_white_opaqueness20 = 2131099799;

  public static int c_white_opaqueness30 = 2131099800;

  public static int c_white_opaqueness50 = 2131099801;

  public static int c_white_opaqueness70 = 2131099802;

  public static int c_white_opaqueness90 = 2131099803;

  /**
   * The values jump here from 2131099803 to 2131099907.
   */
  public static int gradient1_end = 2131099907;

  public static int gradient1_start = 2131099908;

  public static int gradient_end = 2131099909;

  public static int gradient_start = 2131099910;

  public static int grey1a = 2131099911;

  public static int grey1e = 2131099912;

  public static int grey80 = 2131099913;

  public static int greyD9 = 2131099914;

  public static int greyD9Trans20 = 2131099915;

  public static int greyD9Trans30 = 2131099916;

  public static int greyFC = 2131099917;

  public static int greyFCTrans50 = 2131099918;

  public static int greyFCTrans70 = 2131099919;

  /**
   * mention_blue_bg and mention_purple_bg are adjacent ids, 2131100525 and 2131100526, after a
   * jump from greyFCTrans70 at 2131099919.
   */
  public static int mention_blue_bg = 2131100525;

  public static int mention_purple_bg = 2131100526;

  /**
   * purple_200, purple_500 and purple_700 hold the consecutive ids 2131100638 to 2131100640.
   */
  public static int purple_200 = 2131100638;

  public static int purple_500 = 2131100639;

  public static int purple_700 = 2131100640;

  /**
   * Each ratio_ field has a _trans40 twin with the next id up, for example
   * ratio_checked_gradient_end at 2131100641 and its twin at 2131100642.
   */
  public static int ratio_checked_gradient_end = 2131100641;

  public static int ratio_checked_gradient_end_trans40 = 2131100642;

  public static int ratio_checked_gradient_start = 2131100643;

  public static int ratio_checked_gradient_start_trans40 = 2131100644;

  public static int ratio_uncheck_bg = 2131100645;

  public static int ratio_uncheck_bg_trans40 = 2131100646;

  public static int tab_text_selector = 2131100663;

  public static int teal_200 = 2131100664;

  public static int teal_700 = 2131100665;

  /**
   * The text_color_ fields pair an end and a start for each of premium, standard and ultimate, six
   * consecutive ids from 2131100666 to 2131100671.
   */
  public static int text_color_premium_end = 2131100666;

  public static int text_color_premium_start = 2131100667;

  public static int text_color_standard_end = 2131100668;

  public static int text_color_standard_start = 2131100669;

  public static int text_color_ultimate_end = 2131100670;

  public static int text_color_ultimate_start = 2131100671;

  public static int time_selector_background = 2131100673;

  public static int time_selector_selected_background = 2131100674;

  public static int time_selector_vip_text = 2131100675;

  /**
   * The trans and transNNBlack fields are separate entries with their own ids. A number in a name
   * sets no value here.
   */
  public static int trans = 2131100678;

  public static int trans10 = 2131100679;

  public static int trans10Black = 2131100680;

  public static int trans15Black = 2131100681;

  public static int trans16 = 2131100682;

  public static int trans16Black = 2131100683;

  public static int trans20 = 2131100684;

  public static int trans20Black = 2131100685;

  public static int trans24 = 2131100686;

  public static int trans30 = 2131100687;

  public static int trans30Black = 2131100688;

  public static int trans32Black = 2131100689;

  public static int trans36 = 2131100690;

  public static int trans40 = 2131100691;

  public static int trans40Black = 2131100692;

  /**
   * trans5 (2131100693) sits after trans40Black (2131100692) rather than leading the trans fields,
   * because names sort by character and 5 follows 4.
   */
  public static int trans5 = 2131100693;

  public static int trans50 = 2131100694;

  public static int trans50Black = 2131100695;

  public static int trans6 = 2131100696;

  public static int trans60 = 2131100697;

  public static int trans60Black = 2131100698;

  public static int trans64 = 2131100699;

  public static int trans70 = 2131100700;

  public static int trans70Black = 2131100701;

  public static int trans8 = 2131100702;

  public static int trans80 = 2131100703;

  public static int trans80Black = 2131100704;

  public static int trans90 = 2131100705;

  public static int trans90Black = 2131100706;

  /**
   * The four u_ fields hold 2131100707 to 2131100710.
   */
  public static int u_bg_light = 2131100707;

  public static int u_pb_bg = 2131100708;

  public static int u_pb_end_color = 2131100709;

  public static int u_pb_start_color = 2131100710;

  /**
   * white, the last field, holds 2131100741, a different id from c_white.
   */
  public static int white = 2131100741;
}

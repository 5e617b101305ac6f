/*
 * Gives each drawable resource a public static int id field. The fields are declared in the
 * character order of their names, and their values rise strictly from array_left_white
 * (2131230973) to welcome_ic_advance (2131232039), so no two fields share an id. Runs of
 * consecutive ids sit between gaps of varying size, so no id can be worked out from another
 * field's. Near-identical names, such as a plain icon and one with a common_, mine_ or toast_
 * prefix, are separate resources.
 */
package app.resources;

/**
 * Drawable resource ids, looked up by field name. The fields are non-final statics, so callers
 * read each value when used instead of embedding it. Names such as c_ic_vlalue are kept exactly as
 * spelled, because references depend on the spelling.
 */
public abstract class DrawableResources {

  public static int array_left_white = 2131230973;

  public static int bg_lineargradient = 2131230995;

  /**
   * bg_placeholder_round12 comes before bg_placeholder_round8 because names sort by character, not
   * by the number they contain; their ids are 2131231000 and 2131231001.
   */
  public static int bg_placeholder_round12 = 2131231000;

  public static int bg_placeholder_round8 = 2131231001;

  public static int bg_progress_card = 2131231004;

  public static int bg_progress_image = 2131231005;

  public static int bg_round_border = 2131231012;

  public static int bg_rounded_trans = 2131231013;

  public static int btn_lineargradient = 2131231052;

  /**
   * btn_lineargradient_8 is its own drawable at 2131231053, next to btn_lineargradient at
   * 2131231052; the bg_, tv_ and tv6_ linear gradients are further separate ids.
   */
  public static int btn_lineargradient_8 = 2131231053;

  public static int btn_trans = 2131231059;

  public static int c_ic_vlalue = 2131231087;

  /**
   * The common_ fields run without a gap from 2131231096 here to common_select_like at 2131231133,
   * thirty-eight ids for thirty-eight names.
   */
  public static int common_ic_arrow_up = 2131231096;

  public static int common_ic_arrows_right = 2131231097;

  public static int common_ic_arrows_right_white = 2131231098;

  /**
   * common_ic_back (2131231099), common_ic_back2 (2131231100) and ic_back (2131231345) are three
   * separate entries.
   */
  public static int common_ic_back = 2131231099;

  public static int common_ic_back2 = 2131231100;

  /**
   * common_ic_close and common_ic_close1 to common_ic_close5 hold 2131231101 to 2131231106 in
   * order; ic_close at 2131231367 is a seventh, separate entry.
   */
  public static int common_ic_close = 2131231101;

  public static int common_ic_close1 = 2131231102;

  public static int common_ic_close2 = 2131231103;

  public static int common_ic_close3 = 2131231104;

  public static int common_ic_close4 = 2131231105;

  public static int common_ic_close5 = 2131231106;

  /**
   * common_ic_collect1_false and common_ic_collect_true are adjacent ids, 2131231107 and
   * 2131231108, even though their names do not match as a pair.
   */
  public static int common_ic_collect1_false = 2131231107;

  public static int common_ic_collect_true = 2131231108;

  public static int common_ic_delete = 2131231109;

  public static int common_ic_download = 2131231110;

  public static int common_ic_edit_clear = 2131231111;

  public static int common_ic_feedback = 2131231112;

  public static int common_ic_fold_fold = 2131231113;

  public static int common_ic_fold_unfold = 2131231114;

  public static int common_ic_forward = 2131231115;

  public static int common_ic_image_pic = 2131231116;

  public static int common_ic_info = 2131231117;

  public static int common_ic_like1_false = 2131231118;

  public static int common_ic_more = 2131231119;

  public static int common_ic_play_small = 2131231120;

  public static int common_ic_plus = 2131231121;

  public static int common_ic_select_false = 2131231122;

  public static int common_ic_select_true = 2131231123;

  public static int common_ic_share = 2131231124;

  /**
   * The share names skip a 2, yet common_ic_share, share1 and share3 hold the consecutive ids
   * 2131231124, 2131231125 and 2131231126.
   */
  public static int common_ic_share1 = 2131231125;

  public static int common_ic_share3 = 2131231126;

  public static int common_ic_submit = 2131231127;

  public static int common_ic_user = 2131231128;

  public static int common_ic_vidu_logo = 2131231129;

  public static int common_ic_warn = 2131231130;

  public static int common_select_checkbox = 2131231131;

  public static int common_select_collect = 2131231132;

  public static int common_select_like = 2131231133;

  /**
   * credit_0 through credit_9 currently hold the consecutive values 2131231142 to 2131231151, one
   * apart. Each is still an independent non-final field, so nothing here guarantees that order if
   * any value changes. Look each one up by name rather than by offset from credit_0.
   */
  public static int credit_0 = 2131231142;

  public static int credit_1 = 2131231143;

  public static int credit_2 = 2131231144;

  public static int credit_3 = 2131231145;

  public static int credit_4 = 2131231146;

  public static int credit_5 = 2131231147;

  public static int credit_6 = 2131231148;

  public static int credit_7 = 2131231149;

  public static int credit_8 = 2131231150;

  public static int credit_9 = 2131231151;

  /**
   * After credit_9 at 2131231151 the values jump to 2131231161 here and to 2131231305 at
   * heart_disable.
   */
  public static int dialog_background = 2131231161;

  public static int heart_disable = 2131231305;

  public static int home_ic_integral = 2131231314;

  /**
   * The three home_ fields are consecutive, 2131231314 to 2131231316.
   */
  public static int home_ic_logo = 2131231315;

  public static int home_ic_more_template = 2131231316;

  public static int ic_apply_img = 2131231337;

  public static int ic_arrow_down = 2131231340;

  public static int ic_asset = 2131231343;

  public static int ic_back = 2131231345;

  public static int ic_camera = 2131231355;

  public static int ic_chat_arrow_upward = 2131231356;

  public static int ic_check_grey_circle = 2131231357;

  public static int ic_check_mark_white = 2131231359;

  /**
   * ic_checked_circle (2131231362) and ic_checked_circle1 (2131231363) are distinct, and neither
   * is ic_check_grey_circle (2131231357) or ic_uncheck_circle (2131231540).
   */
  public static int ic_checked_circle = 2131231362;

  public static int ic_checked_circle1 = 2131231363;

  public static int ic_close = 2131231367;

  public static int ic_collect = 2131231370;

  /**
   * ic_collect_fill (2131231371) and ic_collect_filled (2131231372) are separate ids one apart, so
   * a reference must use the exact spelling.
   */
  public static int ic_collect_fill = 2131231371;

  public static int ic_collect_filled = 2131231372;

  public static int ic_collect_lined = 2131231373;

  public static int ic_correct_line = 2131231374;

  public static int ic_credit_activity = 2131231375;

  public static int ic_credits = 2131231377;

  public static int ic_crop_pick_image = 2131231379;

  public static int ic_cut = 2131231383;

  public static int ic_default_empty = 2131231384;

  public static int ic_default_empty_search = 2131231385;

  public static int ic_default_failure = 2131231386;

  public static int ic_default_head = 2131231387;

  public static int ic_delete_with_bg = 2131231389;

  public static int ic_direction_horizontal = 2131231391;

  public static int ic_direction_vertical = 2131231392;

  public static int ic_edit = 2131231397;

  public static int ic_gift = 2131231407;

  public static int ic_heart_white = 2131231408;

  public static int ic_history = 2131231410;

  public static int ic_image = 2131231411;

  public static int ic_insp = 2131231417;

  public static int ic_launcher_background = 2131231419;

  public static int ic_launcher_foreground = 2131231420;

  public static int ic_lightbulb = 2131231422;

  public static int ic_like_filled = 2131231423;

  public static int ic_like_lined = 2131231424;

  public static int ic_like_lined_grey = 2131231425;

  /**
   * ic_like_lined_white (2131231426) and ic_like_linked_white (2131231427) differ by one letter in
   * name and by one in id; each reference must use the exact spelling.
   */
  public static int ic_like_lined_white = 2131231426;

  public static int ic_like_linked_white = 2131231427;

  public static int ic_list_empty = 2131231428;

  public static int ic_locked = 2131231429;

  public static int ic_mark_checkbox_checked = 2131231437;

  /**
   * ic_more and the seven ic_more_ fields hold the consecutive ids 2131231439 to 2131231446; each
   * thumbdown and thumbup name has a _fill partner with the next id.
   */
  public static int ic_more = 2131231439;

  public static int ic_more_delete = 2131231440;

  public static int ic_more_download = 2131231441;

  public static int ic_more_feedback = 2131231442;

  public static int ic_more_thumbdown = 2131231443;

  public static int ic_more_thumbdown_fill = 2131231444;

  public static int ic_more_thumbup = 2131231445;

  public static int ic_more_thumbup_fill = 2131231446;

  /**
   * The ic_nav_ fields fill 2131231451 to 2131231459, selected before unselect for each tab name,
   * with ic_nav_plus at 2131231457 between mine and template by name order.
   */
  public static int ic_nav_explore_selected = 2131231451;

  public static int ic_nav_explore_unselect = 2131231452;

  public static int ic_nav_home_selected = 2131231453;

  public static int ic_nav_home_unselect = 2131231454;

  public static int ic_nav_mine_selected = 2131231455;

  public static int ic_nav_mine_unselect = 2131231456;

  public static int ic_nav_plus = 2131231457;

  public static int ic_nav_template_selected = 2131231458;

  public static int ic_nav_template_unselect = 2131231459;

  public static int ic_no_network = 2131231460;

  public static int ic_placeholder_image = 2131231469;

  /**
   * The ic_r_ fields hold consecutive values from 2131231480 to 2131231487, in the order they are
   * declared. As with the credit fields, this is not enforced by the code.
   */
  public static int ic_r_16_9 = 2131231480;

  /**
   * ic_r_16_9 sorts before ic_r_1_1 because the character 6 comes before the underscore, so
   * declaration order follows the names, not the numbers in them.
   */
  public static int ic_r_1_1 = 2131231481;

  public static int ic_r_2_3 = 2131231482;

  public static int ic_r_3_2 = 2131231483;

  public static int ic_r_3_4 = 2131231484;

  public static int ic_r_4_3 = 2131231485;

  public static int ic_r_9_16 = 2131231486;

  /**
   * ic_r_free comes last of the ic_r_ fields since letters sort after digits.
   */
  public static int ic_r_free = 2131231487;

  public static int ic_refresh = 2131231493;

  public static int ic_sample = 2131231502;

  public static int ic_share = 2131231505;

  public static int ic_swap = 2131231521;

  public static int ic_template = 2131231524;

  public static int ic_template_selected = 2131231525;

  /**
   * ic_toast_success (2131231527) is separate from toast_ic_succeed (2131231999) and
   * toast_ic_failure (2131231998).
   */
  public static int ic_toast_success = 2131231527;

  public static int ic_top_notify_icon = 2131231528;

  public static int ic_topic = 2131231529;

  public static int ic_uncheck_circle = 2131231540;

  public static int ic_videoplayer_recreate = 2131231542;

  public static int ic_videoplayer_submit = 2131231543;

  public static int ic_videoplayer_submit_white = 2131231544;

  public static int ic_warn = 2131231546;

  /**
   * icon_failed (2131231551) and mine_icon_failed (2131231679) are separate ids, as is
   * ic_default_failure (2131231386).
   */
  public static int icon_failed = 2131231551;

  public static int inspiration_ic_link = 2131231591;

  public static int inspiration_ic_submit = 2131231592;

  /**
   * inspiration_ic_submit_close (2131231593) and inspiration_ic_submit_tutorial (2131231596) are
   * three apart.
   */
  public static int inspiration_ic_submit_close = 2131231593;

  public static int inspiration_ic_submit_tutorial = 2131231596;

  public static int inspiration_ic_upload = 2131231597;

  public static int loading_anim = 2131231605;

  public static int login_bg_code = 2131231606;

  /**
   * login_bg_code and login_bg_code_true are adjacent ids, 2131231606 and 2131231607.
   */
  public static int login_bg_code_true = 2131231607;

  public static int login_bg_entirety = 2131231608;

  public static int login_bg_input = 2131231609;

  public static int login_bg_input_box = 2131231610;

  public static int login_ic_logo = 2131231611;

  public static int login_ic_receiver = 2131231612;

  /**
   * The _en and _zh entries are separate resources with distinct ids. Picking between them is left
   * to the caller.
   */
  public static int main_guide_me_en = 2131231624;

  /**
   * Each _zh field holds the id one above its _en twin, for example 2131231625 for
   * main_guide_me_zh.
   */
  public static int main_guide_me_zh = 2131231625;

  public static int main_guide_plaza_en = 2131231626;

  public static int main_guide_plaza_zh = 2131231627;

  public static int mine_bg_creat_fail = 2131231651;

  public static int mine_bg_creating = 2131231652;

  /**
   * The mine_bg_ values are not contiguous: 2131231652 is followed by 2131231656 here.
   */
  public static int mine_bg_in_queue = 2131231656;

  public static int mine_bg_task_failure = 2131231661;

  public static int mine_bg_task_loading = 2131231662;

  public static int mine_bg_task_waiting = 2131231663;

  public static int mine_ic_arrows_right = 2131231669;

  public static int mine_ic_setting = 2131231671;

  public static int mine_ic_task_failure = 2131231672;

  public static int mine_ic_task_loading = 2131231673;

  /**
   * The five mine_ic_vip_ fields hold the consecutive ids 2131231674 to 2131231678;
   * mine_ic_vip_standard_trial has its own id, 2131231677.
   */
  public static int mine_ic_vip_free = 2131231674;

  public static int mine_ic_vip_premium = 2131231675;

  public static int mine_ic_vip_standard = 2131231676;

  public static int mine_ic_vip_standard_trial = 2131231677;

  public static int mine_ic_vip_ultimate = 2131231678;

  public static int mine_icon_failed = 2131231679;

  public static int mine_icon_loading = 2131231680;

  public static int pb_bg = 2131231753;

  public static int pic_youth_mode = 2131231762;

  public static int player_ic_expand = 2131231764;

  /**
   * player_ic_pause and player_ic_play are adjacent, 2131231765 and 2131231766, within the player_
   * run from 2131231764 to 2131231767.
   */
  public static int player_ic_pause = 2131231765;

  public static int player_ic_play = 2131231766;

  public static int player_ic_reduce = 2131231767;

  public static int refresh_header_loading = 2131231853;

  public static int selector_btn_rounded_trans10 = 2131231860;

  public static int selector_btn_rounded_trans20 = 2131231861;

  /**
   * selector_switch_thumb and selector_switch_track hold 2131231875 and 2131231876.
   */
  public static int selector_switch_thumb = 2131231875;

  public static int selector_switch_track = 2131231876;

  public static int setting_ic_camera = 2131231878;

  public static int shape_corner14_gradient_labelblue = 2131231909;

  /**
   * shape_corner14_gradient_labelblue precedes shape_corner4_solid_labelblue because 1 sorts
   * before 4; their ids are 2131231909 and 2131231911.
   */
  public static int shape_corner4_solid_labelblue = 2131231911;

  public static int shape_corners_6_solid_trans50black = 2131231912;

  public static int shape_dialog_c24_sbg = 2131231922;

  public static int shape_rounded_outline_1e = 2131231944;

  public static int shape_rounded_outline_trans = 2131231945;

  public static int shape_vip_btn_rounded_trans10 = 2131231957;

  /**
   * The four tab_ic_ selector fields and tab_indicator_gradient hold the consecutive ids
   * 2131231990 to 2131231994.
   */
  public static int tab_ic_assets_selector = 2131231990;

  public static int tab_ic_explore_selector = 2131231991;

  public static int tab_ic_home_selector = 2131231992;

  public static int tab_ic_mine_selector = 2131231993;

  public static int tab_indicator_gradient = 2131231994;

  public static int toast_ic_failure = 2131231998;

  public static int toast_ic_succeed = 2131231999;

  /**
   * tv6_lineargradient (2131232005) precedes tv_lineargradient (2131232006) because the digit
   * sorts before the underscore.
   */
  public static int tv6_lineargradient = 2131232005;

  public static int tv_lineargradient = 2131232006;

  public static int vidu_notification_dot = 2131232034;

  /**
   * welcome_ic_advance, the last field, holds the largest value here, 2131232039.
   */
  public static int welcome_ic_advance = 2131232039;
}

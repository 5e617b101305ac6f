/*
 * Holds view ids by name for finding views inside this package's layouts, for example through
 * findViewById. Each name maps to one distinct int. Names that differ only in style, such as
 * ivIcon and iv_icon or tvTitle and tv_title, are separate ids, so a lookup with one never finds a
 * view carrying the other. The fields are not final, so each read fetches the current value and
 * none can be a switch case label.
 */
package com.brivetia.base.ui;

public abstract class ViewIds {
  public static int back_button = 2131361940;

  public static int bar_chart = 2131361948;

  public static int bottomBar = 2131361963;

  public static int bottom_controls_bar = 2131361972;

  /**
   * btnClose, ivClose and ivDialogClose are three separate ids, so a close control is found only
   * by the id its layout gives it.
   */
  public static int btnClose = 2131362007;

  public static int btnConfirm = 2131362008;

  public static int btnOk = 2131362021;

  /**
   * The option and right-side buttons are numbered 1 to 3, and each number is its own id, so
   * looping over them means listing all three.
   */
  public static int btnOption1 = 2131362022;

  public static int btnOption2 = 2131362023;

  public static int btnOption3 = 2131362024;

  public static int btnRight1 = 2131362030;

  public static int btnRight2 = 2131362031;

  public static int btnRight3 = 2131362032;

  /**
   * btn_dialog_left and btn_dialog_right sit alongside tv_dialog_left and tv_dialog_right further
   * down, and all four are separate ids.
   */
  public static int btn_dialog_left = 2131362042;

  public static int btn_dialog_right = 2131362043;

  public static int btn_get_credits = 2131362044;

  public static int center_play_pause = 2131362093;

  /**
   * container, containerWrapper, fl_container and rootContainer are all distinct ids, and how they
   * nest depends on the layouts that use them.
   */
  public static int container = 2131362166;

  public static int containerWrapper = 2131362167;

  public static int content = 2131362171;

  public static int content_title = 2131362175;

  public static int cover = 2131362185;

  public static int current_time_text = 2131362201;

  public static int cvp2v = 2131362211;

  public static int cvr2i = 2131362212;

  public static int cvr2v = 2131362213;

  /**
   * dotPsd1 to dotPsd4 are four ids, one per dot, with no array, so code that touches every dot
   * must name each field.
   */
  public static int dotPsd1 = 2131362255;

  public static int dotPsd2 = 2131362256;

  public static int dotPsd3 = 2131362257;

  public static int dotPsd4 = 2131362258;

  public static int editText = 2131362277;

  /**
   * error_container, error_icon and error_text are distinct from flFailure, ivFailure, llFailure
   * and tvFailure, and both sets exist side by side.
   */
  public static int error_container = 2131362294;

  public static int error_icon = 2131362295;

  public static int error_text = 2131362296;

  public static int etHiddenInput = 2131362301;

  public static int exception_tag_container = 2131362312;

  public static int exception_title = 2131362313;

  public static int flEmptyView = 2131362405;

  public static int flFailure = 2131362407;

  public static int fl_container = 2131362428;

  public static int fullscreen_button = 2131362453;

  public static int gmail = 2131362459;

  public static int icon = 2131362493;

  public static int image_view = 2131362505;

  public static int ivBack = 2131362551;

  public static int ivClose = 2131362557;

  public static int ivDialogClose = 2131362565;

  public static int ivEmpty = 2131362570;

  public static int ivFailure = 2131362572;

  public static int ivIcon = 2131362591;

  public static int ivImage = 2131362593;

  public static int ivLeftImage = 2131362610;

  /**
   * ivMineUserHead and tvMineUserHead share a suffix but are two ids with different values.
   */
  public static int ivMineUserHead = 2131362631;

  public static int ivRefreshHeaderLoading = 2131362669;

  /**
   * ivRightImage1 to 3 and tvRightText1 to 3 share the numbering of btnRight1 to 3, but the same
   * number across the three sets does not make them the same id.
   */
  public static int ivRightImage1 = 2131362674;

  public static int ivRightImage2 = 2131362675;

  public static int ivRightImage3 = 2131362676;

  public static int ivSettingBack = 2131362690;

  public static int ivWarning = 2131362740;

  /**
   * iv_icon, ivIcon and icon are three separate ids.
   */
  public static int iv_icon = 2131362755;

  public static int layoutEntries = 2131362777;

  public static int line_graph = 2131362806;

  public static int llFailure = 2131362821;

  public static int llPasswordContainer = 2131362841;

  public static int ll_left_section = 2131362880;

  public static int loadProgress = 2131362883;

  public static int loading_text = 2131362891;

  public static int normal = 2131363001;

  public static int photoView = 2131363059;

  public static int play_pause_button = 2131363064;

  public static int player_container = 2131363067;

  public static int player_view = 2131363068;

  /**
   * progress, loadProgress and seek_bar are separate ids.
   */
  public static int progress = 2131363076;

  public static int retry_button = 2131363135;

  public static int right_buttons_container = 2131363171;

  public static int rootContainer = 2131363189;

  public static int rvList = 2131363214;

  public static int scrollEntries = 2131363242;

  public static int seek_bar = 2131363261;

  public static int shadowLayout = 2131363274;

  public static int statusBarView = 2131363387;

  public static int submit = 2131363407;

  public static int switchOffPeak = 2131363416;

  public static int switcherContainer = 2131363417;

  public static int tag_container = 2131363434;

  /**
   * text and title are bare names, distinct from tvText, tvTitle and tv_title.
   */
  public static int text = 2131363457;

  public static int title = 2131363486;

  public static int toastIcon = 2131363496;

  public static int toastMessage = 2131363497;

  public static int toolbar = 2131363499;

  public static int topBar = 2131363502;

  public static int top_controls_bar = 2131363509;

  public static int total_time_text = 2131363515;

  public static int tr_two_button = 2131363517;

  public static int tvAlbum = 2131363539;

  public static int tvBtn = 2131363550;

  public static int tvCamera = 2131363554;

  public static int tvCancel = 2131363555;

  public static int tvContent = 2131363564;

  public static int tvDesc = 2131363592;

  public static int tvErrorTips = 2131363603;

  public static int tvFailure = 2131363608;

  public static int tvFeedbackTitle = 2131363610;

  public static int tvHint = 2131363622;

  public static int tvIndicator = 2131363625;

  public static int tvLoading = 2131363647;

  public static int tvMessage = 2131363658;

  public static int tvMineUserHead = 2131363659;

  public static int tvMore = 2131363667;

  public static int tvName = 2131363670;

  public static int tvNoThanks = 2131363675;

  public static int tvRetry = 2131363726;

  public static int tvRightText1 = 2131363728;

  public static int tvRightText2 = 2131363729;

  public static int tvRightText3 = 2131363730;

  public static int tvSubmit = 2131363793;

  public static int tvSubmitInspiration = 2131363794;

  public static int tvSubmitShortFilm = 2131363795;

  public static int tvSubmitTutorial = 2131363796;

  public static int tvText = 2131363808;

  public static int tvTip = 2131363811;

  public static int tvTitle = 2131363813;

  public static int tvWithMark = 2131363853;

  public static int tvWithoutMark = 2131363854;

  public static int tv_dialog_left = 2131363875;

  public static int tv_dialog_message = 2131363876;

  public static int tv_dialog_right = 2131363877;

  public static int tv_dialog_title = 2131363878;

  public static int tv_subtitle = 2131363898;

  public static int tv_title = 2131363901;

  public static int tv_you_both_got = 2131363905;

  public static int upgradeToRemoveWatermark = 2131363929;

  public static int viewPager = 2131363954;

  public static int webView = 2131363994;
}

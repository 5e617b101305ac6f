/*
 * Holds a flat table of named integer identifiers for user-facing text, grouped by the c_ name
 * prefix into areas such as voice choice, reference creation, option pickers, task states, credits
 * and workflow history. Every member is a public static int and there are no methods, so callers
 * read a field by name and pass the number on to whatever lookup they use; nothing in the class
 * resolves, checks or groups them. Because the fields are not final, Java treats them as ordinary
 * static variables, not compile-time constants: readers see the current value at runtime, any code
 * in the program can overwrite one, and none can serve as a switch case label.
 */
package com.brivetia.creatortool;

/**
 * Declared abstract, so it cannot be created with new; all state is static and is set when the
 * class is first initialised. Values rise in declaration order, and declaration order follows the
 * names sorted as text, so a new field needs a number that no existing field uses, because nothing
 * here detects duplicates.
 */
public abstract class StringIds {
  public static int c_btn_apply = 2132017342;

  public static int c_btn_hd = 2132017343;

  public static int c_btn_recreate = 2132017344;

  /**
   * The voice-choice group keeps three close names, no_choice, not_select and not_select_label, as
   * three separate values from 2132017345 to 2132017347; a caller must name the exact field, since
   * nothing links them or falls back from one to another.
   */
  public static int c_choose_voice_no_choice = 2132017345;

  public static int c_choose_voice_not_select = 2132017346;

  public static int c_choose_voice_not_select_label = 2132017347;

  public static int c_choose_voice_select = 2132017348;

  public static int c_choose_voice_title = 2132017349;

  /**
   * The four clear_confirm fields (cancel, content, ok, title) hold consecutive values from
   * 2132017350 to 2132017353; they sit together only because of name order, and no code here
   * depends on that.
   */
  public static int c_clear_confirm_cancel = 2132017350;

  public static int c_clear_confirm_content = 2132017351;

  public static int c_clear_confirm_ok = 2132017352;

  public static int c_clear_confirm_title = 2132017353;

  public static int c_create_name_toast_exist = 2132017354;

  public static int c_create_references = 2132017355;

  public static int c_create_references_step1_title = 2132017356;

  public static int c_create_references_step2_title = 2132017357;

  /**
   * Each failure toast in the reference-creation group has its own value, so a caller picks the
   * field for the case it hit; limit, limit2 and limit3 are three distinct numbers, 2132017360,
   * 2132017361 and 2132017362, not one value with a variant.
   */
  public static int c_create_references_toast_frequent = 2132017358;

  public static int c_create_references_toast_illegal = 2132017359;

  public static int c_create_references_toast_limit = 2132017360;

  public static int c_create_references_toast_limit2 = 2132017361;

  public static int c_create_references_toast_limit3 = 2132017362;

  public static int c_create_subject = 2132017363;

  public static int c_create_tag_describe = 2132017364;

  public static int c_create_tag_title = 2132017365;

  public static int c_create_tag_toast_exist = 2132017366;

  public static int c_create_tag_toast_limit = 2132017367;

  /**
   * c_credit_not_enough and c_out_of_credits are separate fields with unrelated values, 2132017368
   * and 2132017489, so changing one leaves the other untouched.
   */
  public static int c_credit_not_enough = 2132017368;

  public static int c_crop_img = 2132017369;

  public static int c_crop_img_failed = 2132017370;

  public static int c_crop_img_first = 2132017371;

  public static int c_crop_img_last = 2132017372;

  public static int c_crop_title = 2132017373;

  public static int c_delete_reference_message = 2132017374;

  public static int c_delete_reference_message1 = 2132017375;

  public static int c_delete_tag_message = 2132017376;

  public static int c_delete_tag_toast_not_found = 2132017377;

  public static int c_edit_reference_delete_title = 2132017378;

  public static int c_edit_reference_title = 2132017379;

  public static int c_edit_reference_use = 2132017380;

  public static int c_edit_tag = 2132017381;

  public static int c_edit_tag_cancel = 2132017382;

  public static int c_empty = 2132017383;

  public static int c_empty_processing_tip = 2132017384;

  public static int c_empty_tip = 2132017385;

  public static int c_err_create_illegal = 2132017386;

  public static int c_err_create_policy = 2132017387;

  public static int c_err_create_suspended = 2132017388;

  public static int c_error_off_peak_limit = 2132017389;

  public static int c_free_trial_title = 2132017390;

  public static int c_hd_upscale_alert_enough_credit = 2132017391;

  /**
   * The next field jumps from 2132017392 to 2132017394, and no field in this class holds
   * 2132017393; a number read back from elsewhere that equals it matches no name here.
   */
  public static int c_hd_upscale_alert_no_enough_credit_booked = 2132017392;

  public static int c_hd_upscale_content = 2132017394;

  public static int c_hd_upscale_title = 2132017395;

  /**
   * The idea_ref entries carry the suffixes 1, 2, 3, 5 and 6 with no 4, and each has a _v2 twin
   * with its own value, for example 2132017396 for c_idea_ref_1 and 2132017397 for
   * c_idea_ref_1_v2.
   */
  public static int c_idea_ref_1 = 2132017396;

  public static int c_idea_ref_1_v2 = 2132017397;

  public static int c_idea_ref_2 = 2132017398;

  public static int c_idea_ref_2_v2 = 2132017399;

  public static int c_idea_ref_3 = 2132017400;

  public static int c_idea_ref_3_v2 = 2132017401;

  public static int c_idea_ref_5 = 2132017402;

  public static int c_idea_ref_5_v2 = 2132017403;

  public static int c_idea_ref_6 = 2132017404;

  public static int c_idea_ref_6_v2 = 2132017405;

  public static int c_idea_txt_1 = 2132017406;

  /**
   * Sorting by name as text puts c_idea_txt_10 between _1 and _2, so its value 2132017407 is lower
   * than c_idea_txt_2's 2132017408; walking the values in numeric order does not give the suffixes
   * 1 to 10 in order.
   */
  public static int c_idea_txt_10 = 2132017407;

  public static int c_idea_txt_2 = 2132017408;

  public static int c_idea_txt_3 = 2132017409;

  public static int c_idea_txt_4 = 2132017410;

  public static int c_idea_txt_5 = 2132017411;

  public static int c_idea_txt_6 = 2132017412;

  public static int c_idea_txt_7 = 2132017413;

  public static int c_idea_txt_8 = 2132017414;

  public static int c_idea_txt_9 = 2132017415;

  public static int c_img_crop_first_frame_warn = 2132017416;

  public static int c_img_crop_subtitle = 2132017417;

  public static int c_img_generating = 2132017418;

  public static int c_img_processing = 2132017419;

  public static int c_img_upload_failed = 2132017420;

  public static int c_inspiration = 2132017421;

  public static int c_label1 = 2132017422;

  public static int c_label2 = 2132017423;

  public static int c_material_content = 2132017424;

  /**
   * The model_ suffixes 15, 20, 30 and 31 are names only; their values run consecutively from
   * 2132017425 to 2132017428, so no value can be worked out from a suffix by arithmetic.
   */
  public static int c_model_15 = 2132017425;

  public static int c_model_20 = 2132017426;

  public static int c_model_30 = 2132017427;

  public static int c_model_31 = 2132017428;

  public static int c_model_new_label = 2132017429;

  public static int c_model_not_support = 2132017430;

  public static int c_model_selection = 2132017431;

  public static int c_need_upgrade = 2132017432;

  public static int c_need_upgrade_btn_got_it = 2132017433;

  public static int c_need_upgrade_btn_upgrade = 2132017434;

  public static int c_need_upgrade_content_free = 2132017435;

  public static int c_net_err = 2132017436;

  public static int c_net_server_err = 2132017437;

  public static int c_no_network_tip = 2132017438;

  public static int c_not_support_image_type = 2132017439;

  public static int c_not_support_model = 2132017440;

  public static int c_off_peak_mode = 2132017441;

  public static int c_only_support_4s = 2132017442;

  public static int c_only_support_720 = 2132017443;

  /**
   * Each duration option is its own field with its own value; supporting another duration means
   * adding a field with a number that is still unused.
   */
  public static int c_option_4sec = 2132017444;

  public static int c_option_5sec = 2132017445;

  public static int c_option_8sec = 2132017446;

  public static int c_option_amount = 2132017447;

  /**
   * amount1 to amount4 take 2132017448 to 2132017451, while c_option_amount,
   * c_option_amount_format and c_option_amount_item_1 are three further fields with their own
   * values, not entries in that numbered run.
   */
  public static int c_option_amount1 = 2132017448;

  public static int c_option_amount2 = 2132017449;

  public static int c_option_amount3 = 2132017450;

  public static int c_option_amount4 = 2132017451;

  public static int c_option_amount_format = 2132017452;

  public static int c_option_amount_item_1 = 2132017453;

  public static int c_option_amplitude = 2132017454;

  public static int c_option_amplitude_auto = 2132017455;

  public static int c_option_amplitude_large = 2132017456;

  public static int c_option_amplitude_medium = 2132017457;

  public static int c_option_amplitude_small = 2132017458;

  public static int c_option_aspect = 2132017459;

  /**
   * The five aspect fields keep their digit suffixes as they stand and hold consecutive values
   * from 2132017460 to 2132017464.
   */
  public static int c_option_aspect_11 = 2132017460;

  public static int c_option_aspect_169 = 2132017461;

  public static int c_option_aspect_34 = 2132017462;

  public static int c_option_aspect_43 = 2132017463;

  public static int c_option_aspect_916 = 2132017464;

  /**
   * No field takes 2132017465 or 2132017466, so c_option_duration starts a new run at 2132017467.
   */
  public static int c_option_duration = 2132017467;

  public static int c_option_model_prefer = 2132017468;

  /**
   * No field takes 2132017469 or 2132017470, which puts a gap between c_option_model_prefer and
   * its tips field.
   */
  public static int c_option_model_prefer_tips = 2132017471;

  public static int c_option_off_peak = 2132017472;

  public static int c_option_off_peak_tips = 2132017473;

  public static int c_option_off_peak_toast = 2132017474;

  public static int c_option_resolution = 2132017475;

  public static int c_option_resolution_1080 = 2132017476;

  public static int c_option_resolution_720 = 2132017477;

  public static int c_option_resolution_speed = 2132017478;

  public static int c_option_style = 2132017479;

  public static int c_option_style_animation = 2132017480;

  public static int c_option_style_general = 2132017481;

  public static int c_option_style_prefer = 2132017482;

  public static int c_option_style_prefer_tips = 2132017483;

  public static int c_option_tip_amplitude = 2132017484;

  public static int c_option_tip_duration = 2132017485;

  public static int c_option_tip_off_peak = 2132017486;

  public static int c_option_tip_resolution = 2132017487;

  public static int c_option_tip_style = 2132017488;

  public static int c_out_of_credits = 2132017489;

  public static int c_out_of_credits_btn_got_it = 2132017490;

  public static int c_out_of_credits_btn_upgrade = 2132017491;

  public static int c_out_of_credits_content_free = 2132017492;

  public static int c_out_of_credits_content_vip = 2132017493;

  /**
   * The name c_paramter is used as spelled; callers refer to it by that exact name, so renaming it
   * means changing every reference too.
   */
  public static int c_paramter_title = 2132017494;

  public static int c_pick_img_warn_ratio = 2132017495;

  public static int c_pick_img_warn_size = 2132017496;

  public static int c_pick_media_err = 2132017497;

  public static int c_pick_media_err_unknown = 2132017498;

  /**
   * No field takes 2132017499 or 2132017500, which leaves a gap after c_pick_media_err_unknown.
   */
  public static int c_prompt_hint = 2132017501;

  /**
   * Two separate fields, trial_hint and trials_hint, hold 2132017502 and 2132017503; the caller
   * picks one by name, since nothing here chooses between them.
   */
  public static int c_q2_model_trial_hint = 2132017502;

  public static int c_q2_model_trials_hint = 2132017503;

  public static int c_r_free = 2132017504;

  public static int c_r_reset = 2132017505;

  public static int c_r_rotate = 2132017506;

  public static int c_recreate_reset_option = 2132017507;

  public static int c_ref_btn_add = 2132017508;

  public static int c_ref_btn_create = 2132017509;

  public static int c_ref_btn_create_out_of_credits = 2132017510;

  public static int c_ref_crop_dialog_confirm = 2132017511;

  public static int c_ref_crop_dialog_content = 2132017512;

  public static int c_ref_crop_dialog_title = 2132017513;

  public static int c_ref_crop_subtitle = 2132017514;

  public static int c_ref_hint_1 = 2132017515;

  public static int c_ref_hint_2 = 2132017516;

  public static int c_ref_image_tips = 2132017517;

  public static int c_ref_labels_all = 2132017518;

  public static int c_ref_labels_collect = 2132017519;

  public static int c_ref_labels_like = 2132017520;

  public static int c_ref_max_choose = 2132017521;

  public static int c_ref_max_img_tips = 2132017522;

  public static int c_ref_references = 2132017523;

  public static int c_ref_references_image = 2132017524;

  public static int c_ref_references_image_demo = 2132017525;

  public static int c_ref_remove_cancel = 2132017526;

  public static int c_ref_remove_choose_content = 2132017527;

  public static int c_ref_remove_ok = 2132017528;

  public static int c_ref_subject_label_img = 2132017529;

  public static int c_ref_tips = 2132017530;

  public static int c_ref_title_choose = 2132017531;

  public static int c_ref_title_my = 2132017532;

  public static int c_ref_title_share = 2132017533;

  public static int c_ref_warn_img_choose = 2132017534;

  public static int c_reference_detail_creation_time = 2132017535;

  public static int c_reference_detail_last_edit_time = 2132017536;

  public static int c_reference_detail_title = 2132017537;

  public static int c_select_tag_all = 2132017538;

  public static int c_select_tag_title = 2132017539;

  /**
   * The state fields give one value per task state, and some states also have a _subtitle or _desc
   * companion with its own number, for example canceled 2132017540 and canceled_subtitle
   * 2132017541.
   */
  public static int c_state_canceled = 2132017540;

  public static int c_state_canceled_subtitle = 2132017541;

  public static int c_state_failed = 2132017542;

  public static int c_state_failed_desc = 2132017543;

  public static int c_state_images = 2132017544;

  public static int c_state_processing = 2132017545;

  public static int c_state_queue = 2132017546;

  public static int c_state_queue_free_upgrade = 2132017547;

  public static int c_state_queue_vip_upgrade = 2132017548;

  public static int c_state_shelved = 2132017549;

  public static int c_state_shelved_desc = 2132017550;

  public static int c_state_upgrade1 = 2132017551;

  public static int c_state_upgrade2 = 2132017552;

  public static int c_state_videos = 2132017553;

  public static int c_state_vip = 2132017554;

  public static int c_style_and_description_impact_results = 2132017555;

  public static int c_subject_collapse = 2132017556;

  public static int c_subject_collect = 2132017557;

  public static int c_subject_deleted = 2132017558;

  public static int c_subject_demo_video = 2132017559;

  public static int c_subject_description = 2132017560;

  public static int c_subject_empty = 2132017561;

  public static int c_subject_expand = 2132017562;

  public static int c_subject_label = 2132017563;

  public static int c_subject_label_none = 2132017564;

  public static int c_subject_like = 2132017565;

  public static int c_subject_private = 2132017566;

  public static int c_subject_recommend_videos = 2132017567;

  public static int c_subject_share = 2132017568;

  public static int c_subject_under_review = 2132017569;

  public static int c_subject_use = 2132017570;

  public static int c_subject_voice = 2132017571;

  public static int c_task_cancel_failed = 2132017572;

  public static int c_task_status_processing = 2132017573;

  /**
   * Like the q2 trial hints, the count-specific name c_trails_1_time_left and the general
   * c_trails_time_left are distinct values, 2132017574 and 2132017575, and the caller chooses
   * which field to read.
   */
  public static int c_trails_1_time_left = 2132017574;

  public static int c_trails_time_left = 2132017575;

  public static int c_type_img = 2132017576;

  public static int c_type_ref = 2132017577;

  public static int c_type_ref_image = 2132017578;

  public static int c_type_txt = 2132017579;

  public static int c_upload_images_describe = 2132017580;

  public static int c_upload_images_main_reference = 2132017581;

  public static int c_upload_images_main_reference_image = 2132017582;

  public static int c_upload_images_next = 2132017583;

  public static int c_upload_images_optional = 2132017584;

  public static int c_upload_images_reference_description = 2132017585;

  public static int c_upload_images_reference_introduction = 2132017586;

  public static int c_upload_images_reference_name = 2132017587;

  public static int c_upload_images_reference_name_describe = 2132017588;

  public static int c_upload_images_reference_series = 2132017589;

  public static int c_upload_images_reference_sound = 2132017590;

  public static int c_upload_images_reference_sound_describe = 2132017591;

  public static int c_upload_images_reference_style = 2132017592;

  public static int c_upload_images_reference_style_blank = 2132017593;

  public static int c_upload_images_reference_tags = 2132017594;

  public static int c_upload_images_reference_tags_describe = 2132017595;

  public static int c_upload_images_reference_type = 2132017596;

  public static int c_upload_images_set_as_main_reference = 2132017597;

  public static int c_upscale_out_of_credits_content = 2132017598;

  /**
   * The workflow_history fields end the table, and c_workflow_history_title holds its highest
   * value, 2132017605.
   */
  public static int c_workflow_history_apply_image_to_video = 2132017599;

  public static int c_workflow_history_apply_reference_to_video = 2132017600;

  public static int c_workflow_history_apply_references_to_image = 2132017601;

  public static int c_workflow_history_references_limit = 2132017602;

  public static int c_workflow_history_replace = 2132017603;

  public static int c_workflow_history_replace_last_image = 2132017604;

  public static int c_workflow_history_title = 2132017605;
}

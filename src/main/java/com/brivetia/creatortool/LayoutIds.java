/*
 * Maps names of activities, dialogs, fragments, includes and list items to integer identifiers,
 * using the same shape as the string table: public, static, non-final ints in an abstract holder
 * with no methods. Values are read at runtime, can be reassigned by any code, and cannot be switch
 * case labels.
 */
package com.brivetia.creatortool;

/**
 * Values rise with the names sorted as text but have uneven gaps between them, so the gap between
 * two neighbours says nothing about what lies between them.
 */
public abstract class LayoutIds {
  public static int activity_creator_tool = 2131558447;

  public static int activity_workflow_history = 2131558464;

  public static int choose_share_subject_item = 2131558475;

  public static int choose_subject_item = 2131558476;

  public static int creation_item = 2131558478;

  public static int crop_img_item = 2131558481;

  public static int dialog_choose_element = 2131558507;

  public static int dialog_choose_voice = 2131558508;

  public static int dialog_dropdown_selection = 2131558515;

  public static int dialog_edit_creating_tag = 2131558518;

  public static int dialog_model_list = 2131558541;

  public static int dialog_subject_list = 2131558552;

  public static int dialog_subjects_tag = 2131558553;

  public static int dialog_upscale_list = 2131558557;

  public static int empty_item = 2131558561;

  public static int empty_loading = 2131558562;

  public static int empty_no_network_item = 2131558563;

  public static int empty_processing_item = 2131558565;

  public static int fragment_create_subjects_step1 = 2131558591;

  public static int fragment_create_subjects_step2 = 2131558592;

  public static int fragment_creator_toolv2 = 2131558594;

  public static int fragment_img_crop = 2131558602;

  public static int fragment_img_video = 2131558603;

  public static int fragment_my_subject_list = 2131558618;

  public static int fragment_preview_subjects = 2131558630;

  public static int fragment_ref_crop = 2131558634;

  public static int fragment_ref_image = 2131558635;

  public static int fragment_ref_video = 2131558636;

  public static int fragment_share_subject = 2131558639;

  public static int fragment_share_subject_list = 2131558640;

  public static int fragment_subject_list = 2131558643;

  public static int fragment_tag = 2131558645;

  public static int fragment_txt_video = 2131558648;

  public static int fragment_ucrop_subjects = 2131558651;

  public static int free_trial_dialog = 2131558657;

  public static int header_parameter_settings = 2131558658;

  public static int img_item = 2131558661;

  public static int include_img_to_video_style_model_section = 2131558662;

  public static int include_img_to_video_style_prefer_section = 2131558663;

  public static int item_dropdown_option = 2131558682;

  public static int item_history_task = 2131558692;

  /**
   * The seven item_history_task_creation_ fields hold consecutive values from 2131558693 to
   * 2131558699, one for each name suffix, and none of them is tied by code to any state value.
   */
  public static int item_history_task_creation_cancel = 2131558693;

  public static int item_history_task_creation_creating = 2131558694;

  public static int item_history_task_creation_failed = 2131558695;

  public static int item_history_task_creation_queuing = 2131558696;

  public static int item_history_task_creation_review = 2131558697;

  public static int item_history_task_creation_shelved = 2131558698;

  public static int item_history_task_creation_succeed = 2131558699;

  public static int item_parameter = 2131558726;

  /**
   * The name item_preview_subiects is used exactly as spelled; callers must use this spelling.
   */
  public static int item_preview_subiects = 2131558727;

  public static int item_subjects_tag = 2131558732;

  public static int item_subjects_tag_footer = 2131558733;

  public static int item_subjects_tag_search = 2131558734;

  public static int item_voice = 2131558743;

  public static int label_item = 2131558744;

  public static int layout_voice_display = 2131558782;

  public static int model_item = 2131558811;

  /**
   * The pick_img1 and pick_img field pairs are four distinct values from 2131558863 to 2131558866,
   * so an item and its add variant are never interchangeable by number.
   */
  public static int pick_img1_add_item = 2131558863;

  public static int pick_img1_item = 2131558864;

  public static int pick_img_add_item = 2131558865;

  public static int pick_img_item = 2131558866;

  public static int ratio_item = 2131558891;

  public static int ref_empty_item = 2131558895;

  public static int selected_subject_item = 2131558901;

  public static int task_item = 2131558908;

  public static int tip_text = 2131558910;

  public static int toast_apply = 2131558911;

  public static int upscale_item = 2131558921;
}

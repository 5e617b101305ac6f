/*
 * Holds the integer ids of the module's drawable resources as public static fields of an abstract
 * class, so code reads them as DrawableIds.name without creating an instance. An int here is only
 * a key that a caller hands to a resource lookup, not the image itself. The fields are not final,
 * so they are not compile-time constants. Each use reads the field at runtime instead of having
 * the number copied into the caller's bytecode, and any code that assigns one changes what every
 * later reader gets.
 */
package com.brivetia.creatortool;

/**
 * Drawable resource ids of the module.
 */
public abstract class DrawableIds {
    /**
     * Entries run in name order and their values rise with that order down to the last field, so a
     * value that breaks the rising run marks an entry out of sequence. Every value must stay
     * unique in the class, since two names holding one int would point at the same resource.
     */
    public static int a_ic_review = 2131230879;
    public static int bg_style_animation = 2131231027;
    public static int bg_style_real = 2131231028;
    public static int bg_voice_category_container = 2131231042;
    public static int bg_voice_category_selected = 2131231043;
    public static int bg_voice_selected = 2131231044;
    /**
     * From c_arrow_downward to c_ic_style_general the values step by exactly one per entry,
     * 2131231063 to 2131231086. That holds only while nothing is inserted between them.
     */
    public static int c_arrow_downward = 2131231063;
    public static int c_bg_free_trial_dialog = 2131231064;
    public static int c_ic_add_img = 2131231065;
    public static int c_ic_add_img_bg = 2131231066;
    public static int c_ic_delete = 2131231067;
    public static int c_ic_guide = 2131231068;
    public static int c_ic_idea = 2131231069;
    public static int c_ic_img_exchange = 2131231070;
    public static int c_ic_img_exchange_bg = 2131231071;
    public static int c_ic_img_exchange_svg = 2131231072;
    public static int c_ic_img_exchange_trans = 2131231073;
    public static int c_ic_model_1d5 = 2131231074;
    public static int c_ic_model_2 = 2131231075;
    public static int c_ic_model_q1 = 2131231076;
    public static int c_ic_model_q2 = 2131231077;
    public static int c_ic_plus24 = 2131231078;
    /**
     * Each of the three suffixes 16_9, 1_1 and 9_16 has a checked and an uncheck entry with
     * adjacent values, checked first. These are two separate ids, so showing the other state means
     * reading the other field.
     */
    public static int c_ic_ratio_16_9_checked = 2131231079;
    public static int c_ic_ratio_16_9_uncheck = 2131231080;
    public static int c_ic_ratio_1_1_checked = 2131231081;
    public static int c_ic_ratio_1_1_uncheck = 2131231082;
    public static int c_ic_ratio_9_16_checked = 2131231083;
    public static int c_ic_ratio_9_16_uncheck = 2131231084;
    public static int c_ic_style_animation = 2131231085;
    public static int c_ic_style_general = 2131231086;
    public static int c_ic_vlalue_blue = 2131231088;
    public static int c_subject_preview_background = 2131231089;
    /**
     * The five creator_tool_ entries follow each other with consecutive values, 2131231137 to
     * 2131231141.
     */
    public static int creator_tool_background = 2131231137;
    public static int creator_tool_footer = 2131231138;
    public static int creator_tool_header = 2131231139;
    public static int creator_tool_ref_image_header_img = 2131231140;
    public static int creator_tool_ref_video_header_img = 2131231141;
    public static int ic_add = 2131231335;
    public static int ic_arrow_down_20 = 2131231341;
    public static int ic_check_mark = 2131231358;
    public static int ic_checkbox_checked = 2131231361;
    public static int ic_circle_brow_bg = 2131231364;
    public static int ic_close_mark = 2131231368;
    public static int ic_close_toolbar = 2131231369;
    public static int ic_default_icon = 2131231388;
    public static int ic_divider_img = 2131231393;
    public static int ic_divider_ref = 2131231394;
    public static int ic_img_replace = 2131231413;
    public static int ic_img_stack_bg = 2131231414;
    public static int ic_imgs_test = 2131231415;
    public static int ic_logo_img = 2131231430;
    public static int ic_logo_ref = 2131231431;
    public static int ic_logo_txt = 2131231432;
    public static int ic_num_bg = 2131231461;
    public static int ic_pick_img_delete = 2131231468;
    /**
     * The ic_r_ entries carry six suffixes against the three of the c_ic_ratio_ pairs above; 3_4,
     * 4_3 and free appear only in this group.
     */
    public static int ic_r_16_9 = 2131231480;
    public static int ic_r_1_1 = 2131231481;
    public static int ic_r_3_4 = 2131231484;
    public static int ic_r_4_3 = 2131231485;
    public static int ic_r_9_16 = 2131231486;
    public static int ic_r_free = 2131231487;
    public static int ic_references = 2131231489;
    public static int ic_references_blue = 2131231490;
    public static int ic_references_grey = 2131231491;
    public static int ic_references_purple = 2131231492;
    public static int ic_reset = 2131231497;
    public static int ic_rotate = 2131231499;
    public static int ic_stars = 2131231507;
    public static int ic_subject_edit = 2131231520;
    public static int ic_swap = 2131231521;
    public static int ic_task_failed = 2131231522;
    public static int ic_task_loading = 2131231523;
    public static int ic_tips_warn = 2131231526;
    public static int ic_white_add = 2131231547;
    public static int ic_white_edit = 2131231548;
    /**
     * layer_ and shape_ entries are separate ids even where their suffixes match, as with
     * layer_c12_gradient1 and shape_c12_gradient1. Choosing one name never yields the other's
     * value.
     */
    public static int layer_c12_gradient1 = 2131231600;
    public static int layer_c12_gradient3 = 2131231601;
    public static int layer_c16_gradient1 = 2131231602;
    public static int left_button_background = 2131231603;
    public static int left_button_background_open = 2131231604;
    public static int recyclerview_background = 2131231851;
    public static int right_button_background = 2131231854;
    public static int selector_dropdown_item = 2131231862;
    public static int selector_option_card_checked = 2131231864;
    public static int selector_option_card_uncheck = 2131231865;
    public static int selector_option_checked = 2131231866;
    public static int selector_option_toggle = 2131231867;
    public static int selector_option_toggle_vip = 2131231868;
    public static int selector_option_uncheck = 2131231869;
    public static int selector_processing_toggle = 2131231871;
    /**
     * selector_ratio_16_9, selector_ratio_1_1 and selector_ratio_9_16 share the three suffixes of
     * the c_ic_ratio_ checked and uncheck pairs. Here each suffix has only one id, 2131231872 to
     * 2131231874, where the c_ic_ratio_ group has two per suffix.
     */
    public static int selector_ratio_16_9 = 2131231872;
    public static int selector_ratio_1_1 = 2131231873;
    public static int selector_ratio_9_16 = 2131231874;
    public static int selector_switch_thumb = 2131231875;
    public static int selector_switch_track = 2131231876;
    public static int selector_voice_category_tab = 2131231877;
    /**
     * The shape_ entries form the longest run of one prefix in the class, starting at 2131231884,
     * with both plain and _checked or _uncheck variants kept as distinct fields.
     */
    public static int shape_c12_border1_trans = 2131231884;
    public static int shape_c12_gradient1 = 2131231885;
    public static int shape_c12_sbg = 2131231886;
    public static int shape_c12_strans10 = 2131231887;
    public static int shape_c12_strans70 = 2131231888;
    public static int shape_c16_sbg1 = 2131231889;
    public static int shape_c16_sbg2 = 2131231890;
    public static int shape_c16_sbg_roundcorner = 2131231891;
    public static int shape_c16_sbg_solid = 2131231892;
    public static int shape_c16_strans5 = 2131231893;
    public static int shape_c20_sbg2 = 2131231894;
    public static int shape_c4_sblue = 2131231895;
    public static int shape_c4_sblue1 = 2131231896;
    public static int shape_c4_sgreyd9 = 2131231897;
    public static int shape_c4_strans10 = 2131231898;
    public static int shape_c6_strans20 = 2131231899;
    public static int shape_c6_strans50b = 2131231900;
    public static int shape_c8_gradient1 = 2131231901;
    public static int shape_c8_gradient_blue = 2131231902;
    public static int shape_c8_sbg = 2131231903;
    public static int shape_c8_strans10 = 2131231904;
    public static int shape_c8_strans10_checked = 2131231905;
    public static int shape_c8_strans70 = 2131231906;
    public static int shape_c_apply_corner_mark = 2131231907;
    public static int shape_circle_gradient1 = 2131231908;
    public static int shape_corner1_solidtrans30 = 2131231910;
    public static int shape_create_subject_add = 2131231913;
    public static int shape_crop_img_checked = 2131231916;
    public static int shape_crop_img_uncheck = 2131231917;
    public static int shape_crop_subject_warning = 2131231918;
    public static int shape_crop_subject_warning_item = 2131231919;
    public static int shape_divider_dashed_line = 2131231924;
    public static int shape_divider_full_line = 2131231925;
    public static int shape_divider_space = 2131231926;
    public static int shape_dropdown_bg = 2131231927;
    public static int shape_option_checked_vip = 2131231934;
    public static int shape_option_uncheck_vip = 2131231935;
    public static int shape_pick_img_add = 2131231937;
    public static int shape_pick_img_add_trans10 = 2131231938;
    public static int shape_ratio_checked = 2131231942;
    public static int shape_ratio_uncheck = 2131231943;
    public static int shape_subject_warning = 2131231949;
    public static int shape_tab_indicator = 2131231950;
    public static int shape_trans = 2131231951;
    public static int shape_trans_gradient = 2131231952;
    public static int shape_trans_gradient1 = 2131231953;
    public static int shape_trans_gradient2 = 2131231954;
    public static int subjects_ic_pending = 2131231985;
    public static int subjects_ic_video_play = 2131231986;
    public static int t_ic_options = 2131231989;
    /**
     * The last entry holds the highest value in the class, 2131232000, so an entry whose name
     * sorts after it in order would take a value above this one to keep the rising run.
     */
    public static int tools_ic_reference_image = 2131232000;
}

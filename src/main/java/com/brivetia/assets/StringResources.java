/*
 * Maps string names to int resource ids for this module's text: menu labels, filter options, sort
 * orders, move alerts and selection messages. The abstract class holds only mutable static ints,
 * read by name, for example StringResources.a_rename. Its values must agree with the app's built
 * resource table for lookups through Resources or Context.getString to resolve.
 */
package com.brivetia.assets;

/**
 * String resource ids of this module.
 */
public abstract class StringResources {

    /**
     * From here through a_move_title, ninety-six entries hold consecutive values in name order.
     */
    public static int a_delete_hint = 2132017152;
    public static int a_delete_title = 2132017153;
    public static int a_empty_tips = 2132017154;
    public static int a_folder_create_new = 2132017155;
    public static int a_folder_create_success = 2132017156;
    public static int a_folder_download_not_support = 2132017157;
    public static int a_folder_empty = 2132017158;
    public static int a_folder_name_cannot_be_empty = 2132017159;
    public static int a_folder_name_limit_tips = 2132017160;
    public static int a_menu_add_folder = 2132017161;
    public static int a_menu_album = 2132017162;
    public static int a_menu_btn_reset = 2132017163;
    /**
     * Each filter group has a heading entry, such as a_menu_filter_clarity, plus an _all option
     * and its specific options; clarity adds _others and _speed beside the resolutions.
     */
    public static int a_menu_filter_clarity = 2132017164;
    public static int a_menu_filter_clarity_1080p = 2132017165;
    public static int a_menu_filter_clarity_2k = 2132017166;
    public static int a_menu_filter_clarity_4k = 2132017167;
    public static int a_menu_filter_clarity_720p = 2132017168;
    public static int a_menu_filter_clarity_all = 2132017169;
    public static int a_menu_filter_clarity_others = 2132017170;
    public static int a_menu_filter_clarity_speed = 2132017171;
    public static int a_menu_filter_display = 2132017172;
    public static int a_menu_filter_display_all = 2132017173;
    public static int a_menu_filter_display_folder = 2132017174;
    public static int a_menu_filter_display_image = 2132017175;
    public static int a_menu_filter_display_video = 2132017176;
    /**
     * The duration options carry the suffixes 2 through 8 plus _all, so there are seven numbered
     * entries.
     */
    public static int a_menu_filter_duration = 2132017177;
    public static int a_menu_filter_duration_2 = 2132017178;
    public static int a_menu_filter_duration_3 = 2132017179;
    public static int a_menu_filter_duration_4 = 2132017180;
    public static int a_menu_filter_duration_5 = 2132017181;
    public static int a_menu_filter_duration_6 = 2132017182;
    public static int a_menu_filter_duration_7 = 2132017183;
    public static int a_menu_filter_duration_8 = 2132017184;
    public static int a_menu_filter_duration_all = 2132017185;
    public static int a_menu_filter_model = 2132017186;
    public static int a_menu_filter_model_15 = 2132017187;
    public static int a_menu_filter_model_20 = 2132017188;
    public static int a_menu_filter_model_all = 2132017189;
    public static int a_menu_filter_model_q1 = 2132017190;
    public static int a_menu_filter_model_q2 = 2132017191;
    /**
     * Ratio options are named by digits alone, as 11, 169 and 916, alongside _all and _others.
     */
    public static int a_menu_filter_ratio = 2132017192;
    public static int a_menu_filter_ratio_11 = 2132017193;
    public static int a_menu_filter_ratio_169 = 2132017194;
    public static int a_menu_filter_ratio_916 = 2132017195;
    public static int a_menu_filter_ratio_all = 2132017196;
    public static int a_menu_filter_ratio_others = 2132017197;
    /**
     * The status group has no heading entry of its own, unlike clarity, display, duration, model,
     * ratio and task.
     */
    public static int a_menu_filter_status_all = 2132017198;
    public static int a_menu_filter_status_published = 2132017199;
    public static int a_menu_filter_status_unpublished = 2132017200;
    public static int a_menu_filter_task = 2132017201;
    public static int a_menu_filter_task_all = 2132017202;
    public static int a_menu_filter_task_img = 2132017203;
    public static int a_menu_filter_task_ref = 2132017204;
    public static int a_menu_filter_task_ref_img = 2132017205;
    public static int a_menu_filter_task_templates = 2132017206;
    public static int a_menu_filter_task_text = 2132017207;
    public static int a_menu_filter_task_upscale = 2132017208;
    /**
     * Some action labels come in pairs, such as a_menu_item_mark and a_menu_item_unmark, and
     * a_menu_item_marked is a separate third entry.
     */
    public static int a_menu_item_delete = 2132017209;
    public static int a_menu_item_download = 2132017210;
    public static int a_menu_item_filter = 2132017211;
    public static int a_menu_item_mark = 2132017212;
    public static int a_menu_item_marked = 2132017213;
    public static int a_menu_item_move = 2132017214;
    public static int a_menu_item_move_num = 2132017215;
    public static int a_menu_item_rename = 2132017216;
    public static int a_menu_item_sort = 2132017217;
    public static int a_menu_item_unmark = 2132017218;
    public static int a_menu_list = 2132017219;
    public static int a_menu_select = 2132017220;
    /**
     * The three sort labels run last, newest, oldest by name, with consecutive ids.
     */
    public static int a_menu_sort_last = 2132017221;
    public static int a_menu_sort_newest = 2132017222;
    public static int a_menu_sort_oldest = 2132017223;
    /**
     * Move alerts come as triples of _button, _msg and _title for each alert kind; circlereference
     * and depthoverlimit each have a second, _batch triple.
     */
    public static int a_move_alert_5_button = 2132017224;
    public static int a_move_alert_5_msg = 2132017225;
    public static int a_move_alert_5_title = 2132017226;
    public static int a_move_alert_circlereference_batch_button = 2132017227;
    public static int a_move_alert_circlereference_batch_msg = 2132017228;
    public static int a_move_alert_circlereference_batch_title = 2132017229;
    public static int a_move_alert_circlereference_button = 2132017230;
    public static int a_move_alert_circlereference_msg = 2132017231;
    public static int a_move_alert_circlereference_title = 2132017232;
    public static int a_move_alert_depthoverlimit_batch_button = 2132017233;
    public static int a_move_alert_depthoverlimit_batch_msg = 2132017234;
    public static int a_move_alert_depthoverlimit_batch_title = 2132017235;
    public static int a_move_alert_depthoverlimit_button = 2132017236;
    public static int a_move_alert_depthoverlimit_msg = 2132017237;
    public static int a_move_alert_depthoverlimit_title = 2132017238;
    public static int a_move_alert_folderhaschildnodes_button = 2132017239;
    public static int a_move_alert_folderhaschildnodes_msg = 2132017240;
    public static int a_move_alert_folderhaschildnodes_title = 2132017241;
    public static int a_move_alert_storagenodenotfound_button = 2132017242;
    public static int a_move_alert_storagenodenotfound_msg = 2132017243;
    public static int a_move_alert_storagenodenotfound_title = 2132017244;
    public static int a_move_button = 2132017245;
    public static int a_move_hint = 2132017246;
    public static int a_move_title = 2132017247;
    /**
     * The sequence skips one value before a_no_match and another before a_rename, so no field here
     * holds either of those ids.
     */
    public static int a_no_match = 2132017249;
    public static int a_rename = 2132017251;
    public static int a_rename_success = 2132017252;
    public static int a_search_hint = 2132017253;
    /**
     * a_selected_num and a_selected_num2 are separate entries with adjacent ids.
     */
    public static int a_select_limit_tips = 2132017254;
    public static int a_selected_num = 2132017255;
    public static int a_selected_num2 = 2132017256;
    public static int a_web_view_all = 2132017257;
    /**
     * The assets_ entries jump well past the a_ run and skip the value between
     * assets_cancel_select_all and assets_select_all.
     */
    public static int assets_cancel = 2132017310;
    public static int assets_cancel_select_all = 2132017311;
    public static int assets_select_all = 2132017313;
    /**
     * The last two entries sit far from the rest and from each other, each a standalone id.
     */
    public static int create_element_icon = 2132017680;
    public static int hello_blank_fragment = 2132017880;
}

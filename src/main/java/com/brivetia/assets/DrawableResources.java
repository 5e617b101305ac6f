/*
 * Maps drawable names to int resource ids so that code can refer to drawables by these fields. The
 * class is abstract and holds only static fields, so nothing is instantiated and values are read
 * directly, for example DrawableResources.a_ic_add.
 */
package com.brivetia.assets;

/**
 * Drawable resource ids of this module.
 */
public abstract class DrawableResources {

    /**
     * The fields are public and static but not final, so they are not compile-time constants. They
     * cannot label a switch case, and any code may reassign them at runtime, which changes the id
     * that every later reader sees.
     */
    public static int a_filter_false = 2131230853;
    public static int a_filter_true = 2131230854;
    public static int a_ic_add = 2131230855;
    public static int a_ic_back_white = 2131230856;
    public static int a_ic_close = 2131230857;
    public static int a_ic_delete = 2131230858;
    public static int a_ic_dir = 2131230859;
    public static int a_ic_download = 2131230860;
    public static int a_ic_dropdown = 2131230861;
    public static int a_ic_dropdown_opened = 2131230862;
    public static int a_ic_filter = 2131230863;
    public static int a_ic_filter_opened = 2131230864;
    public static int a_ic_grid_mark = 2131230865;
    public static int a_ic_item_checked = 2131230866;
    public static int a_ic_item_uncheck = 2131230867;
    public static int a_ic_list_mark = 2131230868;
    public static int a_ic_mark = 2131230869;
    public static int a_ic_mark_checkbox = 2131230870;
    public static int a_ic_mark_checkbox_checked = 2131230871;
    public static int a_ic_mark_true = 2131230872;
    public static int a_ic_menu_album = 2131230873;
    public static int a_ic_menu_list = 2131230874;
    public static int a_ic_menu_select = 2131230875;
    public static int a_ic_menu_sort_checked = 2131230876;
    public static int a_ic_move = 2131230877;
    public static int a_ic_rename = 2131230878;
    public static int a_ic_review = 2131230879;
    public static int a_ic_search_false = 2131230880;
    public static int a_ic_search_true = 2131230881;
    public static int a_ic_sort = 2131230882;
    public static int a_ic_video_play = 2131230883;
    public static int a_ic_white_check = 2131230884;
    public static int a_select_button_mark = 2131230885;
    public static int a_select_check_select = 2131230886;
    public static int a_select_down = 2131230887;
    public static int a_select_filter = 2131230888;
    public static int a_select_mark = 2131230889;
    public static int a_select_option_filter = 2131230890;
    public static int a_select_search = 2131230891;
    public static int a_select_sort = 2131230892;
    /**
     * Entries are in name order and their values rise with it. The a_ group above runs as forty
     * consecutive values, while from here on the values leave gaps.
     */
    public static int bg_circle_gradient = 2131230983;
    public static int bg_create_card = 2131230984;
    public static int bg_selected_indicator = 2131231022;
    public static int bg_status_tags = 2131231025;
    public static int bg_task_tag = 2131231032;
    public static int card_cover = 2131231090;
    public static int ic_add_white = 2131231336;
    public static int ic_check_white = 2131231360;
    /**
     * These three status drawables hold consecutive ids, as do the two inspiration_holder entries
     * below.
     */
    public static int ic_status_failed = 2131231508;
    public static int ic_status_progress = 2131231509;
    public static int ic_status_success = 2131231510;
    public static int inspiration_holder_background = 2131231589;
    public static int inspiration_holder_tab_selected_background = 2131231590;
    public static int shape_bg_black_30_alpha_blur_8dp = 2131231880;
    /**
     * An id here works only if it agrees with the resource table the app was built with; a lookup
     * with an id the table lacks fails with Resources.NotFoundException.
     */
    public static int shape_gradient_blue_8dp = 2131231929;
}

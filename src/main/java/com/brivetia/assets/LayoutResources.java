/*
 * Maps layout names to int resource ids for inflating this module's screens, dialogs and list
 * items. Like the other resource holders, it is an abstract class of mutable static ints. Values
 * are read as, for example, LayoutResources.dialog_sort, and any writer can change them at
 * runtime.
 */
package com.brivetia.assets;

/**
 * Layout resource ids of this module.
 */
public abstract class LayoutResources {

    /**
     * Values ascend with the name order but are not contiguous, so no id can be computed from a
     * neighbour's; each must be read by name.
     */
    public static int activity_assets_creations = 2131558445;
    public static int activity_assets_creations_details = 2131558446;
    public static int card_assets_create_new = 2131558473;
    public static int card_assets_item = 2131558474;
    public static int dialog_edit = 2131558516;
    public static int dialog_filter = 2131558528;
    public static int dialog_menu = 2131558539;
    public static int dialog_move_folder = 2131558544;
    public static int dialog_new_filter = 2131558545;
    public static int dialog_sort = 2131558550;
    public static int fragment_assets_creations = 2131558581;
    public static int fragment_assets_creations_new = 2131558582;
    public static int fragment_assets_references = 2131558583;
    public static int fragment_assets_root = 2131558584;
    public static int fragment_my_assets_list = 2131558615;
    public static int item_dialog_filter = 2131558676;
    public static int item_dialog_sub_filter = 2131558679;
    /**
     * The grid item layouts from here through item_grid_task_review use six consecutive values.
     */
    public static int item_giid_task_failed = 2131558686;
    public static int item_grid_dir = 2131558687;
    public static int item_grid_file = 2131558688;
    public static int item_grid_task_creating = 2131558689;
    public static int item_grid_task_queue = 2131558690;
    public static int item_grid_task_review = 2131558691;
    public static int item_list_creating = 2131558710;
    public static int item_list_dir = 2131558711;
    public static int item_list_failed = 2131558712;
    public static int item_list_file = 2131558713;
    public static int item_list_queue = 2131558714;
    public static int item_list_review = 2131558715;
    public static int item_mine_task_creating = 2131558718;
    public static int item_mine_task_failed = 2131558719;
    public static int item_mine_task_image_with_tag = 2131558720;
    public static int item_mine_task_in_queue = 2131558721;
    public static int item_move_folder = 2131558723;
    /**
     * The empty and error views are the last two layouts and hold adjacent values.
     */
    public static int layout_mine_view_empty = 2131558772;
    public static int layout_mine_view_error = 2131558773;
}

/*
 * Re-exports the app's R.layout IDs under this package as public static ints copied from R at
 * class initialization. Because they are not final, they are read at run time rather than inlined.
 * Each field has the same name as its R.layout entry, so a renamed layout must also be renamed
 * here for the class to compile.
 */
package com.brivetia.templatetool;

import com.brivetia.R;

/**
 * The class is abstract and holds only fields, so it is read statically and never instantiated.
 */
public abstract class LayoutIds {
    public static int dialog_edit_image_popup = R.layout.dialog_edit_image_popup;
    public static int dialog_select_character = R.layout.dialog_select_character;
    public static int dialog_template_alert = R.layout.dialog_template_alert;
    public static int fragment_simple_crop = R.layout.fragment_simple_crop;
    public static int fragment_template_tool = R.layout.fragment_template_tool;
    public static int fragment_template_toolv2 = R.layout.fragment_template_toolv2;
    public static int fragment_ucrop_template = R.layout.fragment_ucrop_template;
    public static int item_dialog_select_character = R.layout.item_dialog_select_character;
    public static int item_ratio_option = R.layout.item_ratio_option;
    public static int item_tab = R.layout.item_tab;
    public static int item_trial_sample = R.layout.item_trial_sample;
    public static int item_trial_select = R.layout.item_trial_select;
    public static int layout_tab_with_title = R.layout.layout_tab_with_title;
    public static int template_tool_dialog_bubble = R.layout.template_tool_dialog_bubble;
    public static int view_template_more_photo = R.layout.view_template_more_photo;
    public static int view_template_multi_step = R.layout.view_template_multi_step;
    public static int view_template_single_photo = R.layout.view_template_single_photo;
    public static int view_template_step = R.layout.view_template_step;
}

/*
 * Re-exports the app's R.string IDs under this package as mutable public static ints, each taken
 * from the R.string entry with the same name when the class is first initialized.
 */
package com.brivetia.templatetool;

import com.brivetia.R;

/**
 * Because the fields are not final, they are not compile-time constants. They cannot be used as
 * switch case labels, and a write to one would change what every later reader gets.
 */
public abstract class StringIds {
    /**
     * The field names must match existing R.string entries exactly, or the class will not compile.
     * To resolve text, pass a field to Context.getString or Resources.getString.
     */
    public static int add_left_photo = R.string.add_left_photo;
    public static int add_photo = R.string.add_photo;
    public static int add_right_photo = R.string.add_right_photo;
    public static int amount_choose_title = R.string.amount_choose_title;
    public static int clothing = R.string.clothing;
    public static int commit_fail = R.string.commit_fail;
    public static int commit_success = R.string.commit_success;
    public static int create = R.string.create;
    public static int image_load_fail = R.string.image_load_fail;
    public static int load_fail = R.string.load_fail;
    public static int model = R.string.model;
    public static int multi_step_btn_role = R.string.multi_step_btn_role;
    public static int multi_step_btn_scene = R.string.multi_step_btn_scene;
    public static int multi_step_txt_character = R.string.multi_step_txt_character;
    public static int multi_step_txt_personal = R.string.multi_step_txt_personal;
    public static int multi_step_txt_scene = R.string.multi_step_txt_scene;
    public static int music_choose_title = R.string.music_choose_title;
    public static int music_off = R.string.music_off;
    public static int music_on = R.string.music_on;
    public static int next = R.string.next;
    /**
     * The four output_numb fields are separate resources, so code that picks one by a count has to
     * map the count to a field itself.
     */
    public static int output_numb_1 = R.string.output_numb_1;
    public static int output_numb_2 = R.string.output_numb_2;
    public static int output_numb_3 = R.string.output_numb_3;
    public static int output_numb_4 = R.string.output_numb_4;
    public static int prompt = R.string.prompt;
    public static int ratio_16_9 = R.string.ratio_16_9;
    public static int ratio_1_1 = R.string.ratio_1_1;
    public static int ratio_9_16 = R.string.ratio_9_16;
    public static int ratio_choose_title = R.string.ratio_choose_title;
    public static int sample_count = R.string.sample_count;
    public static int tab_separated_photo = R.string.tab_separated_photo;
    public static int tab_single_photo = R.string.tab_single_photo;
    public static int template_tool_try_our_picks = R.string.template_tool_try_our_picks;
    public static int templatetool_first_use_asset_hint = R.string.templatetool_first_use_asset_hint;
    public static int title_ratio = R.string.title_ratio;
    public static int title_select_music = R.string.title_select_music;
    public static int unsupport_image_format = R.string.unsupport_image_format;
    public static int with_music = R.string.with_music;
    public static int without_music = R.string.without_music;
}

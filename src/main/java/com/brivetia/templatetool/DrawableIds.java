/*
 * Re-exports the app's R.drawable IDs through this package under their same names, and each value
 * is copied from R when the class is first initialized.
 */
package com.brivetia.templatetool;

import com.brivetia.R;

/**
 * The class is abstract and has no members besides these fields, so it is only a holder, read as
 * DrawableIds.name.
 */
public abstract class DrawableIds {
    /**
     * The fields are not final, so they are not compile-time constants. They cannot serve as
     * switch case labels, and callers read them at run time instead of inlining them.
     */
    public static int button_upload_bg = R.drawable.button_upload_bg;
    public static int gradient_overlay_bg = R.drawable.gradient_overlay_bg;
    public static int ic_crop = R.drawable.ic_crop;
    public static int ic_dialog_start = R.drawable.ic_dialog_start;
    public static int ic_indicator = R.drawable.ic_indicator;
    public static int ic_mirror = R.drawable.ic_mirror;
    public static int ic_option_bg_normal = R.drawable.ic_option_bg_normal;
    public static int ic_option_bg_selected = R.drawable.ic_option_bg_selected;
    public static int ic_option_bg_vip_selected = R.drawable.ic_option_bg_vip_selected;
    public static int ic_output_numb = R.drawable.ic_output_numb;
    public static int ic_replace = R.drawable.ic_replace;
    public static int ic_selected = R.drawable.ic_selected;
    public static int ic_vip_output_number = R.drawable.ic_vip_output_number;
    public static int ic_white_gallery = R.drawable.ic_white_gallery;
    public static int icsvg_back = R.drawable.icsvg_back;
    /**
     * Every field reads the R.drawable entry with exactly the same name. A field added here must
     * match an existing drawable name, or the class will not compile.
     */
    public static int icsvg_loading_white = R.drawable.icsvg_loading_white;
    public static int icsvg_mirror = R.drawable.icsvg_mirror;
    public static int icsvg_music = R.drawable.icsvg_music;
    public static int icsvg_no_music = R.drawable.icsvg_no_music;
    public static int icsvg_points = R.drawable.icsvg_points;
    public static int icsvg_ratio_16_9 = R.drawable.icsvg_ratio_16_9;
    public static int icsvg_ratio_1_1 = R.drawable.icsvg_ratio_1_1;
    public static int icsvg_ratio_9_16 = R.drawable.icsvg_ratio_9_16;
    public static int icsvg_replace = R.drawable.icsvg_replace;
    public static int icsvg_step_one_h = R.drawable.icsvg_step_one_h;
    public static int icsvg_step_two_h = R.drawable.icsvg_step_two_h;
    public static int icsvg_step_two_n = R.drawable.icsvg_step_two_n;
    public static int icsvg_upload = R.drawable.icsvg_upload;
    public static int icsvg_without_music = R.drawable.icsvg_without_music;
    public static int ivsvg_with_music = R.drawable.ivsvg_with_music;
    /**
     * An assignment to any of these public static fields changes the value that every later reader
     * in the process sees, because nothing restores it from R.
     */
    public static int selector_option_bg = R.drawable.selector_option_bg;
    public static int selector_option_vip_bg = R.drawable.selector_option_vip_bg;
    public static int shape_crop_img_checked = R.drawable.shape_crop_img_checked;
    public static int shape_crop_img_uncheck = R.drawable.shape_crop_img_uncheck;
    public static int shape_dialog_background = R.drawable.shape_dialog_background;
    public static int shape_ratio_checked = R.drawable.shape_ratio_checked;
    public static int shape_ratio_uncheck = R.drawable.shape_ratio_uncheck;
    public static int upload_select_bg = R.drawable.upload_select_bg;
}

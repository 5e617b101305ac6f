/*
 * Holds drawable resource ids for the feed module as literal int values in static, non-final
 * fields, in the same style as LayoutIds. Unlike ViewIds, nothing here refers to R, so these
 * numbers are not read from the generated resource table.
 */
package com.brivetia.feed;

public abstract class DrawableIds {
    public static int bg_def_head = 2131230986;
    public static int bg_progress = 2131231003;
    /**
     * The seekbar drawables form three numbered pairs, bg_seekbar_background1 to 3 with
     * bg_seekbar_thumb1 to 3. A separate full-screen background and thumb pair sits alongside
     * them.
     */
    public static int bg_seekbar_background1 = 2131231014;
    public static int bg_seekbar_background2 = 2131231015;
    public static int bg_seekbar_background3 = 2131231016;
    public static int bg_seekbar_full_screen_background = 2131231017;
    public static int bg_seekbar_full_screen_thumb = 2131231018;
    public static int bg_seekbar_thumb1 = 2131231019;
    public static int bg_seekbar_thumb2 = 2131231020;
    public static int bg_seekbar_thumb3 = 2131231021;
    public static int feed_array_right = 2131231264;
    public static int feed_detail_dialog_arrow = 2131231266;
    public static int feed_dialog_empty_icon = 2131231267;
    public static int feed_ic_add = 2131231268;
    /**
     * Collect and like each have a false icon and a true icon. The select_feed_collect and
     * select_feed_like entries at the end are separate ids from these.
     */
    public static int feed_ic_collect_false = 2131231269;
    public static int feed_ic_collect_true = 2131231270;
    public static int feed_ic_error = 2131231271;
    public static int feed_ic_full_screen = 2131231272;
    public static int feed_ic_like_false = 2131231273;
    public static int feed_ic_like_true = 2131231274;
    public static int feed_ic_pause = 2131231275;
    public static int feed_ic_play = 2131231276;
    public static int feed_ic_share = 2131231277;
    public static int feed_ic_template = 2131231278;
    public static int feed_info_bottom_bg = 2131231279;
    public static int feed_remix_add = 2131231281;
    public static int feed_remix_edit = 2131231282;
    public static int feed_remix_extend_org = 2131231283;
    public static int feed_remix_replace = 2131231284;
    public static int feed_remix_style = 2131231285;
    public static int feed_shape_tag = 2131231286;
    public static int feed_shape_tag_type2 = 2131231287;
    public static int feed_tag_original = 2131231288;
    public static int feed_tag_remix = 2131231289;
    public static int select_feed_collect = 2131231857;
    public static int select_feed_like = 2131231858;
    public static int select_feed_play_pause = 2131231859;
}

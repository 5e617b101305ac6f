/*
 * Holds layout resource ids for the feed module as plain int values. The view-binding classes pass
 * them to LayoutInflater.inflate: activity_mini_video_feed in ActivityMiniVideoFeedBinding and
 * dialog_feed_details in DialogFeedDetailsBinding.
 */
package com.brivetia.feed;

/**
 * The fields are static but not final, so they are not compile-time constants. A binding reads
 * whatever value the field holds when inflate runs, and these values cannot serve as switch case
 * labels.
 */
public abstract class LayoutIds {
    public static int activity_mini_video_feed = 2131558454;
    public static int dialog_feed_details = 2131558525;
    public static int dialog_feed_home_details = 2131558526;
    public static int fragment_feed = 2131558596;
    public static int fragment_new1_home_item_video = 2131558620;
    public static int fragment_new2_home_item_video = 2131558624;
    /**
     * The four reference_image layouts differ only by their numeric suffix and each has its own
     * field.
     */
    public static int item_dialog_feed_details_reference_image = 2131558671;
    public static int item_dialog_feed_details_reference_image2 = 2131558672;
    public static int item_dialog_feed_details_reference_image3 = 2131558673;
    public static int item_dialog_feed_details_reference_image4 = 2131558674;
    public static int item_dialog_feed_details_tag = 2131558675;
    public static int item_feed = 2131558685;
    public static int layout_cover_controller = 2131558747;
    public static int layout_feed_info_view = 2131558766;
    public static int layout_landscape_controller = 2131558769;
    public static int layout_portrait_controller = 2131558774;
    public static int layout_view_subject = 2131558780;
    public static int layout_view_subject_item = 2131558781;
    public static int view_feed_detail_empty = 2131558928;
    public static int view_feed_detail_one = 2131558929;
    public static int view_feed_detail_three = 2131558930;
    public static int view_feed_detail_tow = 2131558931;
    public static int view_feed_detail_type = 2131558932;
    public static int view_full_screen_controller = 2131558933;
    public static int view_portrait_screen_controller = 2131558936;
    public static int view_topic_tag = 2131558944;
}

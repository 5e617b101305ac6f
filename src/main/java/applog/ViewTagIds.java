/*
 * Integer ids kept under fixed names for view tagging; the fields are static but not final, so
 * code may reassign them.
 */
package applog;

/**
 * resource id values used as view tags.
 */

public abstract class ViewTagIds {
    public static int text_tip = 2131363472;
    public static int applog_tag_view_exposure_observe_flag = 2131361917;
    public static int applog_tag_view_id = 2131361918;
    public static int applog_tag_view_name = 2131361919;
    public static int applog_tag_ignore = 2131361916;
}

/*
 * Holds layout resource ids from R.layout as non-final static fields; the binding classes inflate
 * through them, so each inflate call uses whatever value the field holds at that moment.
 */
package com.brivetia.setting;

/**
 * Typed accessors for layout resources used by setting.
 */
public abstract class SettingLayouts {
    /**
     * Inflated by DialogCancelAccountBinding; the layout's root must be a ShadowLayout, since bind
     * casts the root to that type.
     */
    public static int dialog_cancel_account = R.layout.dialog_cancel_account;
    /**
     * Used by DialogEditBackgroundBinding, whose root ShadowLayout also fills its shadowLayout
     * field.
     */
    public static int dialog_edit_background = R.layout.dialog_edit_background;
    /**
     * Inflated by DialogEditProfileBinding.
     */
    public static int dialog_edit_profile = R.layout.dialog_edit_profile;
    public static int dialog_edit_username = R.layout.dialog_edit_username;
    public static int dialog_logout = R.layout.dialog_logout;
    public static int fragment_account_settings = R.layout.fragment_account_settings;
    public static int fragment_background_creations_preview = R.layout.fragment_background_creations_preview;
    public static int fragment_background_preview = R.layout.fragment_background_preview;
    public static int fragment_background_select_creations = R.layout.fragment_background_select_creations;
    public static int fragment_background_select_creations_list = R.layout.fragment_background_select_creations_list;
    public static int fragment_credits_records = R.layout.fragment_credits_records;
    public static int fragment_personal_profile = R.layout.fragment_personal_profile;
    public static int fragment_related_agreement = R.layout.fragment_related_agreement;
    public static int fragment_setting = R.layout.fragment_setting;
    public static int fragment_ucrop_backgrund = R.layout.fragment_ucrop_backgrund;
    public static int fragment_ucrop_photo_box = R.layout.fragment_ucrop_photo_box;
    public static int item_baceground_select_creations = R.layout.item_baceground_select_creations;
    public static int item_credits_records = R.layout.item_credits_records;
}

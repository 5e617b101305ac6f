package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 2130968633;
        public static int font = 2130969270;
        public static int fontProviderAuthority = 2130969272;
        public static int fontProviderCerts = 2130969273;
        public static int fontProviderFetchStrategy = 2130969275;
        public static int fontProviderFetchTimeout = 2130969276;
        public static int fontProviderPackage = 2130969277;
        public static int fontProviderQuery = 2130969278;
        public static int fontStyle = 2130969280;
        public static int fontVariationSettings = 2130969281;
        public static int fontWeight = 2130969282;
        public static int ttcIndex = 2130970331;

        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100584;
        public static int notification_icon_bg_color = 2131100585;
        public static int ripple_material_light = 2131100648;
        public static int secondary_text_default_material_light = 2131100650;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165273;
        public static int compat_button_inset_vertical_material = 2131165274;
        public static int compat_button_padding_horizontal_material = 2131165275;
        public static int compat_button_padding_vertical_material = 2131165276;
        public static int compat_control_corner_material = 2131165277;
        public static int compat_notification_large_icon_max_height = 2131165278;
        public static int compat_notification_large_icon_max_width = 2131165279;
        public static int notification_action_icon_size = 2131166020;
        public static int notification_action_text_size = 2131166021;
        public static int notification_big_circle_margin = 2131166022;
        public static int notification_content_margin_start = 2131166023;
        public static int notification_large_icon_height = 2131166024;
        public static int notification_large_icon_width = 2131166025;
        public static int notification_main_column_padding_top = 2131166026;
        public static int notification_media_narrow_margin = 2131166027;
        public static int notification_right_icon_size = 2131166028;
        public static int notification_right_side_padding_top = 2131166029;
        public static int notification_small_icon_background_padding = 2131166030;
        public static int notification_small_icon_size_as_large = 2131166031;
        public static int notification_subtext_size = 2131166032;
        public static int notification_top_pad = 2131166033;
        public static int notification_top_pad_large_text = 2131166034;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 2131231733;
        public static int notification_bg = 2131231734;
        public static int notification_bg_low = 2131231735;
        public static int notification_bg_low_normal = 2131231736;
        public static int notification_bg_low_pressed = 2131231737;
        public static int notification_bg_normal = 2131231738;
        public static int notification_bg_normal_pressed = 2131231739;
        public static int notification_icon_background = 2131231740;
        public static int notification_template_icon_bg = 2131231742;
        public static int notification_template_icon_low_bg = 2131231743;
        public static int notification_tile_bg = 2131231744;
        public static int notify_panel_notification_icon_bg = 2131231745;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 2131361885;
        public static int action_divider = 2131361887;
        public static int action_image = 2131361888;
        public static int action_text = 2131361894;
        public static int actions = 2131361895;
        public static int async = 2131361922;
        public static int blocking = 2131361957;
        public static int chronometer = 2131362102;
        public static int forever = 2131362445;
        public static int icon = 2131362493;
        public static int icon_group = 2131362495;
        public static int info = 2131362524;
        public static int italic = 2131362538;
        public static int line1 = 2131362804;
        public static int line3 = 2131362805;
        public static int normal = 2131363001;
        public static int notification_background = 2131363003;
        public static int notification_main_column = 2131363004;
        public static int notification_main_column_container = 2131363005;
        public static int right_icon = 2131363172;
        public static int right_side = 2131363173;
        public static int tag_transition_group = 2131363443;
        public static int tag_unhandled_key_event_manager = 2131363444;
        public static int tag_unhandled_key_listeners = 2131363445;
        public static int text = 2131363457;
        public static int text2 = 2131363458;
        public static int time = 2131363483;
        public static int title = 2131363486;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427401;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 2131558844;
        public static int notification_action_tombstone = 2131558845;
        public static int notification_template_custom_big = 2131558852;
        public static int notification_template_icon_group = 2131558853;
        public static int notification_template_part_chronometer = 2131558857;
        public static int notification_template_part_time = 2131558858;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2132018554;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132083245;
        public static int TextAppearance_Compat_Notification_Info = 2132083246;
        public static int TextAppearance_Compat_Notification_Line2 = 2132083248;
        public static int TextAppearance_Compat_Notification_Time = 2132083251;
        public static int TextAppearance_Compat_Notification_Title = 2132083253;
        public static int Widget_Compat_NotificationActionContainer = 2132083640;
        public static int Widget_Compat_NotificationActionText = 2132083641;

        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968633, 2130969441};
        public static int[] FontFamily = {2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969270, 2130969280, 2130969281, 2130969282, 2130970331};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}

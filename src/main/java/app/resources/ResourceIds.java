/*
 * Holds a flat table of named int values, one public static field per name, and declares no
 * methods, constructors or logic of its own. Callers read a value through the class name, as in
 * ResourceIds.accent_material_dark, which yields 2131099682. The only shared state is these static
 * fields. They take their values once, in declaration order, when the class is first initialized,
 * and the first read of any field triggers that. Being abstract, the class cannot be created with
 * new, and nothing here needs an instance.
 */
package app.resources;

/**
 * Resource ID constants for color resources.
 */
public abstract class ResourceIds {
    /**
     * Abstract with only static members, so values are read through the class name. The fields are
     * not final, so they are not compile-time constants: they cannot serve as switch case labels
     * or annotation values, and a runtime assignment is seen by every later reader.
     */
    public static int _xpopup_content_color =2131099648;

    /**
     * Fields are listed in ASCII name order, so the leading underscore sorts ahead of lowercase
     * letters, and the values rise in that same order; keep both orders when adding a field.
     */
    public static int _xpopup_dark_color =2131099649;

    /**
     * The largest value, 2131100677, is below Integer.MAX_VALUE, 2147483647, so every value fits a
     * signed int and stays positive.
     */
    public static int _xpopup_light_color =2131099650;

    /**
     * Within a run the values step by one per field: 2131099648, 2131099649, 2131099650, on to
     * 2131099654.
     */
    public static int _xpopup_list_dark_divider =2131099651;

    /**
     * Sorts after _xpopup_list_dark_divider because the two names part at dark versus divider, and
     * a comes before i, so this field takes the next value, 2131099652.
     */
    public static int _xpopup_list_divider =2131099652;

    public static int _xpopup_title_color =2131099653;

    /**
     * Last name that begins with an underscore, and the end of the first run, 2131099648 through
     * 2131099654, seven values with no break.
     */
    public static int _xpopup_white_color =2131099654;

    /**
     * The run breaks here: 2131099654 is followed by 2131099657, so 2131099655 and 2131099656 have
     * no field. Take each value from its own field, because counting fields from a neighbor gives
     * the wrong number.
     */
    public static int abc_background_cache_hint_selector_material_dark =2131099657;

    /**
     * The abc_ names step by one without a break from 2131099657 to 2131099681, so all 25 of them
     * sit in one run.
     */
    public static int abc_background_cache_hint_selector_material_light =2131099658;

    /**
     * Within abc_btn_colored_, borderless sorts before text because b precedes t, which is why
     * this field holds 2131099659 and the next holds 2131099660.
     */
    public static int abc_btn_colored_borderless_text_material =2131099659;

    public static int abc_btn_colored_text_material =2131099660;

    public static int abc_color_highlight_material =2131099661;

    public static int abc_decor_view_status_guard =2131099662;

    public static int abc_decor_view_status_guard_light =2131099663;

    public static int abc_hint_foreground_material_dark =2131099664;

    public static int abc_hint_foreground_material_light =2131099665;

    public static int abc_primary_text_disable_only_material_dark =2131099666;

    public static int abc_primary_text_disable_only_material_light =2131099667;

    public static int abc_primary_text_material_dark =2131099668;

    public static int abc_primary_text_material_light =2131099669;

    /**
     * abc_search_url_text comes before its longer forms because a name sorts ahead of any name it
     * is a prefix of. The three that follow, _normal, _pressed and _selected, then go in the order
     * of n, p and s.
     */
    public static int abc_search_url_text =2131099670;

    public static int abc_search_url_text_normal =2131099671;

    public static int abc_search_url_text_pressed =2131099672;

    public static int abc_search_url_text_selected =2131099673;

    public static int abc_secondary_text_material_dark =2131099674;

    public static int abc_secondary_text_material_light =2131099675;

    public static int abc_tint_btn_checkable =2131099676;

    public static int abc_tint_default =2131099677;

    public static int abc_tint_edittext =2131099678;

    public static int abc_tint_seek_thumb =2131099679;

    public static int abc_tint_spinner =2131099680;

    public static int abc_tint_switch_track =2131099681;

    /**
     * In each _dark and _light pair shown, the _light value is the _dark value plus one, here
     * 2131099682 and 2131099683; name the field rather than adding or subtracting one.
     */
    public static int accent_material_dark =2131099682;

    public static int accent_material_light =2131099683;

    /**
     * androidx_ follows accent_ because their second letters are n and c, so 2131099684 lands
     * right after accent_material_light.
     */
    public static int androidx_core_ripple_material_light =2131099684;

    public static int androidx_core_secondary_text_default_material_light =2131099685;

    public static int background_floating_material_dark =2131099686;

    public static int background_floating_material_light =2131099687;

    public static int background_material_dark =2131099688;

    public static int background_material_light =2131099689;

    /**
     * A wider gap: 2131099689 to 2131099733 is 44, so no value between them belongs to this class.
     */
    public static int bright_foreground_disabled_material_dark =2131099733;

    public static int bright_foreground_disabled_material_light =2131099734;

    public static int bright_foreground_inverse_material_dark =2131099735;

    public static int bright_foreground_inverse_material_light =2131099736;

    public static int bright_foreground_material_dark =2131099737;

    public static int bright_foreground_material_light =2131099738;

    /**
     * Between 2131099738 and 2131099747, the eight values 2131099739 through 2131099746 have no
     * field.
     */
    public static int button_material_dark =2131099747;

    public static int button_material_light =2131099748;

    /**
     * From 2131099748 to 2131099806 skips 58 values.
     */
    public static int cardview_dark_background =2131099806;

    public static int cardview_light_background =2131099807;

    public static int cardview_shadow_end_color =2131099808;

    public static int cardview_shadow_start_color =2131099809;

    /**
     * Skips nine values after cardview_shadow_start_color, 2131099810 through 2131099818. It then
     * starts a run of 38 design_ values, 2131099819 to 2131099856, with no break.
     */
    public static int design_bottom_navigation_shadow_color =2131099819;

    public static int design_box_stroke_color =2131099820;

    /**
     * Each design_dark_default_ name has a design_default_ name with the same ending, and that
     * value is 13 higher, for example background 2131099821 and 2131099834.
     */
    public static int design_dark_default_color_background =2131099821;

    public static int design_dark_default_color_error =2131099822;

    public static int design_dark_default_color_on_background =2131099823;

    public static int design_dark_default_color_on_error =2131099824;

    public static int design_dark_default_color_on_primary =2131099825;

    public static int design_dark_default_color_on_secondary =2131099826;

    public static int design_dark_default_color_on_surface =2131099827;

    public static int design_dark_default_color_primary =2131099828;

    /**
     * A name sorts before any longer name it begins. So design_dark_default_color_primary, at
     * 2131099828, comes just ahead of its _dark and _variant forms at 2131099829 and 2131099830.
     */
    public static int design_dark_default_color_primary_dark =2131099829;

    public static int design_dark_default_color_primary_variant =2131099830;

    public static int design_dark_default_color_secondary =2131099831;

    public static int design_dark_default_color_secondary_variant =2131099832;

    public static int design_dark_default_color_surface =2131099833;

    public static int design_default_color_background =2131099834;

    public static int design_default_color_error =2131099835;

    public static int design_default_color_on_background =2131099836;

    public static int design_default_color_on_error =2131099837;

    public static int design_default_color_on_primary =2131099838;

    public static int design_default_color_on_secondary =2131099839;

    public static int design_default_color_on_surface =2131099840;

    public static int design_default_color_primary =2131099841;

    public static int design_default_color_primary_dark =2131099842;

    public static int design_default_color_primary_variant =2131099843;

    public static int design_default_color_secondary =2131099844;

    public static int design_default_color_secondary_variant =2131099845;

    public static int design_default_color_surface =2131099846;

    /**
     * design_error follows the last design_default_ field by one. The two thirteen-value runs
     * before it therefore fill 2131099821 through 2131099846, 26 values in all.
     */
    public static int design_error =2131099847;

    public static int design_fab_shadow_end_color =2131099848;

    public static int design_fab_shadow_mid_color =2131099849;

    public static int design_fab_shadow_start_color =2131099850;

    public static int design_fab_stroke_end_inner_color =2131099851;

    public static int design_fab_stroke_end_outer_color =2131099852;

    public static int design_fab_stroke_top_inner_color =2131099853;

    public static int design_fab_stroke_top_outer_color =2131099854;

    public static int design_icon_tint =2131099855;

    public static int design_snackbar_background_color =2131099856;

    /**
     * Skips six values, 2131099857 through 2131099862, after design_snackbar_background_color.
     */
    public static int dim_foreground_disabled_material_dark =2131099863;

    public static int dim_foreground_disabled_material_light =2131099864;

    public static int dim_foreground_material_dark =2131099865;

    public static int dim_foreground_material_light =2131099866;

    /**
     * Leaves two values, 2131099867 and 2131099868, without a field between the dim_ and error_
     * pairs.
     */
    public static int error_color_material_dark =2131099869;

    public static int error_color_material_light =2131099870;

    /**
     * Skips 34 values, 2131099871 through 2131099904.
     */
    public static int foreground_material_dark =2131099905;

    public static int foreground_material_light =2131099906;

    /**
     * Skips 14 values, 2131099907 through 2131099920.
     */
    public static int highlighted_text_material_dark =2131099921;

    public static int highlighted_text_material_light =2131099922;

    /**
     * The largest gap in the class: 2131099922 to 2131100361 is 439.
     */
    public static int material_blue_grey_800 =2131100361;

    /**
     * The material_blue_grey_ suffixes 800, 900 and 950 all have three digits. Here character
     * order and numeric order agree, so the values rise 2131100361, 2131100362, 2131100363.
     */
    public static int material_blue_grey_900 =2131100362;

    public static int material_blue_grey_950 =2131100363;

    /**
     * material_cursor_color sits between blue_grey_ and deep_teal_ because c falls between b and
     * d.
     */
    public static int material_cursor_color =2131100364;

    public static int material_deep_teal_200 =2131100365;

    public static int material_deep_teal_500 =2131100366;

    /**
     * After 2131100366, the values 2131100367 through 2131100440, 74 of them, have no field.
     */
    public static int material_grey_100 =2131100441;

    public static int material_grey_300 =2131100442;

    /**
     * String order puts material_grey_50 after material_grey_300, so 2131100443 follows 2131100442
     * even though 50 is the smaller number in the name.
     */
    public static int material_grey_50 =2131100443;

    /**
     * Compared character by character, 600 follows 50 because 6 comes after 5, whatever the
     * length, so this field takes 2131100444.
     */
    public static int material_grey_600 =2131100444;

    public static int material_grey_800 =2131100445;

    public static int material_grey_850 =2131100446;

    public static int material_grey_900 =2131100447;

    /**
     * The material_on_ names group by background, primary and surface. Each group has disabled,
     * emphasis_high_type and emphasis_medium in that order, filling 2131100452 to 2131100460,
     * before the single surface stroke at 2131100461.
     */
    public static int material_on_background_disabled =2131100452;

    public static int material_on_background_emphasis_high_type =2131100453;

    public static int material_on_background_emphasis_medium =2131100454;

    public static int material_on_primary_disabled =2131100455;

    public static int material_on_primary_emphasis_high_type =2131100456;

    public static int material_on_primary_emphasis_medium =2131100457;

    public static int material_on_surface_disabled =2131100458;

    public static int material_on_surface_emphasis_high_type =2131100459;

    public static int material_on_surface_emphasis_medium =2131100460;

    public static int material_on_surface_stroke =2131100461;

    /**
     * From 2131100461 to 2131100514 is 53, the same gap as before ripple_material_dark.
     */
    public static int material_slider_active_tick_marks_color =2131100514;

    public static int material_slider_active_track_color =2131100515;

    public static int material_slider_halo_color =2131100516;

    public static int material_slider_inactive_tick_marks_color =2131100517;

    public static int material_slider_inactive_track_color =2131100518;

    public static int material_slider_thumb_color =2131100519;

    /**
     * The material_slider_ and material_timepicker_ names share one run of eleven values,
     * 2131100514 through 2131100524, because slider sorts before timepicker.
     */
    public static int material_timepicker_button_background =2131100520;

    public static int material_timepicker_button_stroke =2131100521;

    public static int material_timepicker_clock_text_color =2131100522;

    /**
     * clockface follows clock_text_color because the names part at an underscore versus f, and the
     * underscore sorts before lowercase letters.
     */
    public static int material_timepicker_clockface =2131100523;

    public static int material_timepicker_modebutton_tint =2131100524;

    /**
     * A gap of 5, as also before material_on_background_disabled, mtrl_tabs_colored_ripple_color
     * and switch_thumb_disabled_material_dark.
     */
    public static int mtrl_btn_bg_color_selector =2131100529;

    /**
     * The mtrl_ run that starts at 2131100529 continues without a break through 2131100568, forty
     * values, before the five-value gap ahead of the tabs group.
     */
    public static int mtrl_btn_ripple_color =2131100530;

    public static int mtrl_btn_stroke_color_selector =2131100531;

    public static int mtrl_btn_text_btn_bg_color_selector =2131100532;

    public static int mtrl_btn_text_btn_ripple_color =2131100533;

    public static int mtrl_btn_text_color_disabled =2131100534;

    public static int mtrl_btn_text_color_selector =2131100535;

    public static int mtrl_btn_transparent_bg_color =2131100536;

    public static int mtrl_calendar_item_stroke_color =2131100537;

    public static int mtrl_calendar_selected_range =2131100538;

    public static int mtrl_card_view_foreground =2131100539;

    public static int mtrl_card_view_ripple =2131100540;

    public static int mtrl_chip_background_color =2131100541;

    public static int mtrl_chip_close_icon_tint =2131100542;

    public static int mtrl_chip_surface_color =2131100543;

    public static int mtrl_chip_text_color =2131100544;

    public static int mtrl_choice_chip_background_color =2131100545;

    public static int mtrl_choice_chip_ripple_color =2131100546;

    public static int mtrl_choice_chip_text_color =2131100547;

    public static int mtrl_error =2131100548;

    public static int mtrl_fab_bg_color_selector =2131100549;

    public static int mtrl_fab_icon_text_color_selector =2131100550;

    public static int mtrl_fab_ripple_color =2131100551;

    public static int mtrl_filled_background_color =2131100552;

    public static int mtrl_filled_icon_tint =2131100553;

    public static int mtrl_filled_stroke_color =2131100554;

    public static int mtrl_indicator_text_color =2131100555;

    public static int mtrl_navigation_bar_colored_item_tint =2131100556;

    public static int mtrl_navigation_bar_colored_ripple_color =2131100557;

    public static int mtrl_navigation_bar_item_tint =2131100558;

    public static int mtrl_navigation_bar_ripple_color =2131100559;

    public static int mtrl_navigation_item_background_color =2131100560;

    public static int mtrl_navigation_item_icon_tint =2131100561;

    public static int mtrl_navigation_item_text_color =2131100562;

    public static int mtrl_on_primary_text_btn_text_color_selector =2131100563;

    public static int mtrl_on_surface_ripple_color =2131100564;

    public static int mtrl_outlined_icon_tint =2131100565;

    public static int mtrl_outlined_stroke_color =2131100566;

    public static int mtrl_popupmenu_overlay_color =2131100567;

    public static int mtrl_scrim_color =2131100568;

    public static int mtrl_tabs_colored_ripple_color =2131100573;

    public static int mtrl_tabs_icon_color_selector =2131100574;

    /**
     * This name extends mtrl_tabs_icon_color_selector, so it sorts right after it and takes
     * 2131100575.
     */
    public static int mtrl_tabs_icon_color_selector_colored =2131100575;

    public static int mtrl_tabs_legacy_text_color_selector =2131100576;

    public static int mtrl_tabs_ripple_color =2131100577;

    public static int mtrl_text_btn_text_color_selector =2131100578;

    public static int mtrl_textinput_default_box_stroke_color =2131100579;

    public static int mtrl_textinput_disabled_color =2131100580;

    public static int mtrl_textinput_filled_box_default_background_color =2131100581;

    public static int mtrl_textinput_focused_box_stroke_color =2131100582;

    public static int mtrl_textinput_hovered_box_stroke_color =2131100583;

    /**
     * The notification_ fields continue straight on from mtrl_textinput_hovered_box_stroke_color
     * at 2131100583, taking 2131100584 and 2131100585 with no gap.
     */
    public static int notification_action_color_filter =2131100584;

    public static int notification_icon_bg_color =2131100585;

    /**
     * Smallest break: 2131100585 to 2131100587 leaves only 2131100586 without a field.
     */
    public static int primary_dark_material_dark =2131100587;

    public static int primary_dark_material_light =2131100588;

    public static int primary_material_dark =2131100589;

    public static int primary_material_light =2131100590;

    public static int primary_text_default_material_dark =2131100591;

    public static int primary_text_default_material_light =2131100592;

    public static int primary_text_disabled_material_dark =2131100593;

    public static int primary_text_disabled_material_light =2131100594;

    /**
     * Skips 52 values, 2131100595 through 2131100646, after primary_text_disabled_material_light.
     */
    public static int ripple_material_dark =2131100647;

    public static int ripple_material_light =2131100648;

    public static int secondary_text_default_material_dark =2131100649;

    public static int secondary_text_default_material_light =2131100650;

    public static int secondary_text_disabled_material_dark =2131100651;

    public static int secondary_text_disabled_material_light =2131100652;

    public static int switch_thumb_disabled_material_dark =2131100657;

    public static int switch_thumb_disabled_material_light =2131100658;

    public static int switch_thumb_material_dark =2131100659;

    public static int switch_thumb_material_light =2131100660;

    public static int switch_thumb_normal_material_dark =2131100661;

    public static int switch_thumb_normal_material_light =2131100662;

    /**
     * Last gap, 14 values; the next field holds 2131100676 and the one after it 2131100677, the
     * highest value in the class.
     */
    public static int tooltip_background_dark =2131100676;

    /**
     * The values in this class span 2131099648 to 2131100677 inclusive, a range of 1030 numbers.
     * As the gaps above show, many of those numbers have no field here.
     */
    public static int tooltip_background_light =2131100677;
}

/*
 * Static, non-final int fields hold string resource ids for the creator-agent screens, so callers
 * pass them to getString or setText by name. Being non-final, they are read at run time rather
 * than inlined as constants, and any code can reassign them. Declaration order carries no meaning;
 * related ids are grouped only for reading.
 */
package com.brivetia.creatoragent;

public abstract class CreatorAgentStrings {
    /**
     * Texts for the preview area when it is empty.
     */
    public static int c_preview_empty_add_subject = 2132017499;
    public static int c_preview_empty_hint = 2132017500;
    /**
     * Main screen texts: title, description, editor placeholder, generate button, start action,
     * video title and welcome.
     */
    public static int creator_agent_title = 2132017688;
    public static int creator_agent_description = 2132017684;
    public static int creator_agent_editor_placeholder = 2132017685;
    public static int creator_agent_generate_button = 2132017686;
    public static int creator_agent_start = 2132017687;
    public static int creator_agent_video_title = 2132017689;
    public static int creator_agent_welcome = 2132017690;
    /**
     * Feedback when references are added, when the add limit is reached, or when adding more
     * resets something.
     */
    public static int vidu_creator_add_more_reset_tip = 2132018645;
    public static int vidu_creator_add_up_limit = 2132018647;
    public static int vidu_creator_agent_add_success = 2132018648;
    /**
     * Labels for the add, replace and transfer dialog choices, which pair with the pic_remix_ref
     * images in AppResources.
     */
    public static int vidu_creator_agent_dialog_add = 2132018652;
    public static int vidu_creator_agent_dialog_replace = 2132018653;
    public static int vidu_creator_agent_dialog_transfer = 2132018654;
    public static int vidu_creator_agent_free_credits = 2132018655;
    /**
     * Onboarding guide steps and their next and got-it buttons.
     */
    public static int vidu_creator_agent_guide_add_subject = 2132018656;
    public static int vidu_creator_agent_guide_got_it = 2132018657;
    public static int vidu_creator_agent_guide_image_upload = 2132018658;
    public static int vidu_creator_agent_guide_next = 2132018659;
    public static int vidu_creator_agent_guide_replace_subject = 2132018661;
    /**
     * Limits and status texts for preview, recommended reference, replace success and suggestion
     * loading.
     */
    public static int vidu_creator_agent_preview_limit_reached = 2132018663;
    public static int vidu_creator_agent_recommand_ref = 2132018664;
    public static int vidu_creator_agent_replace_success = 2132018666;
    public static int vidu_creator_agent_suggestion_loading = 2132018667;
    public static int vidu_creator_agent_suggestion_title = 2132018668;
    /**
     * Labels for the add, extend, replace and transfer tabs.
     */
    public static int vidu_creator_agent_tab_add = 2132018669;
    public static int vidu_creator_agent_tab_extend = 2132018670;
    public static int vidu_creator_agent_tab_replace = 2132018673;
    public static int vidu_creator_agent_tab_transfer = 2132018674;
    /**
     * Shown when entered text exceeds the allowed length.
     */
    public static int vidu_creator_agent_text_too_long = 2132018675;
    public static int vidu_creator_agent_view_all = 2132018676;
    public static int vidu_creator_agent_web_alert_search_placeholder = 2132018677;
    /**
     * Subtitles and editing hints for each mode, plus replace-limit and no-replaceable-reference
     * messages.
     */
    public static int vidu_creator_add_ref_subtitle = 2132018646;
    public static int vidu_creator_continue_describing = 2132018678;
    public static int vidu_creator_edit_add_hint = 2132018679;
    public static int vidu_creator_edit_replace_hint = 2132018680;
    public static int vidu_creator_edit_transfer_hint = 2132018681;
    public static int vidu_creator_extend_subtitle = 2132018682;
    public static int vidu_creator_extends_tips = 2132018683;
    public static int vidu_creator_no_replaceable_ref = 2132018684;
    public static int vidu_creator_replace_ref_limit = 2132018685;
    public static int vidu_creator_replace_ref_subtitle = 2132018686;
    public static int vidu_creator_style_no_available = 2132018687;
    /**
     * Submit button and its success, failure and first-daily-success results.
     */
    public static int vidu_creator_submit = 2132018688;
    public static int vidu_creator_submit_fail = 2132018689;
    public static int vidu_creator_submit_success = 2132018690;
    public static int vidu_creator_submit_success_first_daily = 2132018691;
    public static int vidu_creator_try_now = 2132018692;
    /**
     * Texts for the insufficient-credits prompt: buttons, buy option, message, the three suggested
     * methods and the title.
     */
    public static int vidu_credit_insufficient_button = 2132018693;
    public static int vidu_credit_insufficient_button_upgrade = 2132018694;
    public static int vidu_credit_insufficient_buy_credits = 2132018695;
    public static int vidu_credit_insufficient_message = 2132018696;
    public static int vidu_credit_insufficient_method_1 = 2132018697;
    public static int vidu_credit_insufficient_method_2 = 2132018698;
    public static int vidu_credit_insufficient_method_3 = 2132018699;
    public static int vidu_credit_insufficient_title = 2132018700;
}

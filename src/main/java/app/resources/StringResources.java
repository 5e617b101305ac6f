/*
 * Maps each of 486 lowercase names to one int value, held as public static fields of a single
 * abstract class, so callers read them as StringResources.name without creating an object. There
 * are no methods; the field initializers run once, when the class is initialized on the first read
 * or write of any field. The values rise from 2132017248 to 2132018743, and ordering the fields by
 * value gives the same order as sorting their names by character code. Nothing is final, so any
 * code may reassign a field, and every later reader then sees the new number.
 */
package app.resources;

/**
 * Declaring the class abstract blocks new StringResources(), though a subclass may still be
 * declared. Static fields are shared, so a read through a subclass name reaches the same storage.
 * The fields are not compile-time constants, so javac emits a field read at each use instead of
 * copying the number into the caller. A caller therefore can't use them as switch case labels or
 * annotation values, and a changed initializer here takes effect without recompiling the code that
 * reads it.
 */
public abstract class StringResources {
    /**
     * The smallest value in the class. a_name_exist is 2132017248 and a_publish_video is
     * 2132017250, so they differ by 2 and no field here holds 2132017249. The values are unique
     * but not contiguous, so code must not step from one field to the next by adding 1.
     */
    public static int a_name_exist = 2132017248;
    public static int a_publish_video = 2132017250;
    /**
     * accept comes after a_publish_video because '_' (code 95) sorts before 'c' (code 99). The
     * value jumps here from 2132017250 to 2132017285.
     */
    public static int accept = 2132017285;
    public static int ai_generated_hint = 2132017290;
    public static int all_references_title = 2132017293;
    public static int already_followed = 2132017296;
    public static int app_link_scheme = 2132017299;
    public static int app_name = 2132017300;
    public static int apply_image_to = 2132017302;
    /**
     * apply_image_to (2132017302) precedes its three longer variants at 2132017303 to 2132017305.
     * A name that is a prefix of another sorts first, and the suffixes then order by their first
     * differing letter: 'i' before 'r', then "image" before "video".
     */
    public static int apply_image_to_image_to_video = 2132017303;
    public static int apply_image_to_reference_to_image = 2132017304;
    public static int apply_image_to_reference_to_video = 2132017305;
    /**
     * The asset_share_status_ names come before every assets_ name because, after "asset", '_'
     * (95) sorts ahead of 's' (115). approved, failed and pending take 2132017306 to 2132017308 in
     * alphabetical order.
     */
    public static int asset_share_status_approved = 2132017306;
    public static int asset_share_status_failed = 2132017307;
    public static int asset_share_status_pending = 2132017308;
    public static int assets_add_material = 2132017309;
    public static int assets_not_support = 2132017312;
    public static int assets_tab_mark = 2132017314;
    /**
     * assets_tab_my_creation (2132017315) and assets_tab_my_creations (2132017316) are separate
     * fields with separate values that differ only by a trailing s. Both are plain ints, so
     * picking the wrong one compiles without warning.
     */
    public static int assets_tab_my_creation = 2132017315;
    public static int assets_tab_my_creations = 2132017316;
    public static int assets_tab_references = 2132017317;
    public static int assets_title = 2132017318;
    /**
     * Names beginning c_ sort before cancel since '_' precedes 'a'. The value climbs by 75 from
     * assets_title (2132017318) to c_hd_upscale_button (2132017393).
     */
    public static int c_hd_upscale_button = 2132017393;
    public static int c_option_creative_creative = 2132017465;
    public static int c_option_creative_stable = 2132017466;
    public static int c_option_model_prefer_fast = 2132017469;
    public static int c_option_model_prefer_power = 2132017470;
    /**
     * The c_ group ends at 2132017470 and cancel starts at 2132017613, a step of 143. cancel is
     * distinct from setting_cancel (2132018462) and download_cancel (2132017727), so each name
     * keeps its own number even where the words overlap.
     */
    public static int cancel = 2132017613;
    public static int collapse = 2132017663;
    public static int collect = 2132017664;
    public static int collect_success = 2132017665;
    public static int common_dialog_title = 2132017669;
    public static int common_loading = 2132017671;
    public static int confirm = 2132017673;
    public static int content_assets = 2132017675;
    public static int copy_success = 2132017677;
    public static int create_success = 2132017681;
    public static int create_success_first_daily = 2132017682;
    public static int creative_assets = 2132017683;
    /**
     * The sixteen credit_ fields run without a break from 2132017691 to 2132017706, one value per
     * field. Mixed case such as credit_defaultGrant still sorts on its first differing character:
     * "de" comes before "di", which puts it ahead of credit_dialy.
     */
    public static int credit_compatible = 2132017691;
    public static int credit_consume = 2132017692;
    public static int credit_defaultGrant = 2132017693;
    public static int credit_dialy = 2132017694;
    public static int credit_download_app = 2132017695;
    public static int credit_expire = 2132017696;
    public static int credit_generate = 2132017697;
    public static int credit_invite_code = 2132017698;
    public static int credit_monthly = 2132017699;
    public static int credit_purchase = 2132017700;
    public static int credit_questionaire = 2132017701;
    public static int credit_referralProgram = 2132017702;
    public static int credit_refund = 2132017703;
    public static int credit_upgrade = 2132017704;
    public static int credit_upscale = 2132017705;
    public static int credit_welcome = 2132017706;
    public static int daily_collect_receive = 2132017709;
    public static int daily_collect_tips = 2132017710;
    public static int deep_link_host = 2132017711;
    public static int deep_link_scheme = 2132017712;
    public static int delete_confirm_content = 2132017715;
    public static int delete_confirm_title = 2132017716;
    public static int details = 2132017717;
    public static int dialog_btn_got_it = 2132017718;
    public static int dialog_btn_upgrade = 2132017719;
    public static int dialog_ignore = 2132017720;
    public static int dialog_title = 2132017721;
    /**
     * dot_dot_dot follows dialog_title because "do" sorts after "di". Its value, 2132017722, is
     * one past dialog_title's 2132017721.
     */
    public static int dot_dot_dot = 2132017722;
    public static int download_ad_hint_btn_no_thanks = 2132017723;
    public static int download_ad_hint_btn_ok = 2132017724;
    public static int download_ad_hint_message = 2132017725;
    public static int download_ad_hint_title = 2132017726;
    public static int download_cancel = 2132017727;
    public static int download_failed = 2132017728;
    public static int download_start = 2132017729;
    public static int download_success = 2132017730;
    public static int download_upgrade = 2132017731;
    /**
     * From download_upgrade (2132017731) the values skip to download_with_watermark (2132017736),
     * a step of 5. The with and without names stay adjacent, and after "with" the '_' (95) beats
     * 'o' (111), so "with_" takes 2132017736 and "without_" takes 2132017737.
     */
    public static int download_with_watermark = 2132017736;
    public static int download_without_watermark = 2132017737;
    public static int edit_success = 2132017739;
    public static int empty = 2132017740;
    /**
     * error sits at 2132017756 and the error_ names follow it, since a name that is a prefix of
     * another sorts first. error_network (2132017762) and network_error (2132018253) are unrelated
     * fields whose values lie far apart.
     */
    public static int error = 2132017756;
    public static int error_decoder_failed = 2132017759;
    public static int error_file_not_found = 2132017760;
    public static int error_network = 2132017762;
    public static int error_unknown = 2132017763;
    public static int exit = 2132017765;
    public static int expand = 2132017818;
    public static int expand_button_more = 2132017819;
    /**
     * feed_back through feed_back_title are ten consecutive values, 2132017828 to 2132017837.
     * feed_created_count at 2132017839 comes after them because "feed_b" sorts before "feed_c".
     */
    public static int feed_back = 2132017828;
    public static int feed_back_contravene_title = 2132017829;
    public static int feed_back_exception = 2132017830;
    public static int feed_back_fail = 2132017831;
    public static int feed_back_hint = 2132017832;
    public static int feed_back_other_title = 2132017833;
    public static int feed_back_submit = 2132017834;
    public static int feed_back_subtitle = 2132017835;
    public static int feed_back_success = 2132017836;
    public static int feed_back_title = 2132017837;
    public static int feed_created_count = 2132017839;
    public static int feed_creator_agent_tab_add = 2132017840;
    public static int feed_creator_agent_tab_extend = 2132017841;
    public static int feed_creator_agent_tab_replace = 2132017842;
    public static int feed_creator_agent_tab_style = 2132017843;
    public static int feed_dialog_empty_tip = 2132017844;
    public static int feed_dialog_guide_tip = 2132017845;
    public static int feed_dialog_prompt_org = 2132017846;
    public static int feed_prompt = 2132017847;
    public static int feed_prompt_opt = 2132017848;
    public static int feed_same_create = 2132017849;
    public static int feed_video_tag_original = 2132017850;
    public static int feed_video_tag_remix = 2132017851;
    public static int feed_video_tag_remix_add = 2132017852;
    public static int feed_video_tag_remix_extend = 2132017853;
    public static int feed_video_tag_remix_replace = 2132017854;
    public static int feed_video_tag_remix_transfer = 2132017855;
    public static int feed_wifi_tips = 2132017856;
    public static int first_guide_asset_hint = 2132017857;
    public static int first_guide_got = 2132017858;
    public static int first_guide_next = 2132017859;
    public static int first_guide_profile_hint = 2132017860;
    public static int first_user_collect = 2132017861;
    public static int first_user_collect_now = 2132017862;
    /**
     * first_user_collect_tips (2132017863) precedes tips1 and tips2 (2132017864 and 2132017865),
     * again placing the shorter name first. The digit is part of the name only: tips1 maps to
     * 2132017864, not to 1.
     */
    public static int first_user_collect_tips = 2132017863;
    public static int first_user_collect_tips1 = 2132017864;
    public static int first_user_collect_tips2 = 2132017865;
    public static int follow = 2132017866;
    public static int following = 2132017867;
    public static int function_button_recreate = 2132017869;
    public static int function_button_submit = 2132017870;
    public static int go_back = 2132017873;
    public static int home_activity = 2132017882;
    public static int home_empty = 2132017884;
    public static int home_empty_trending = 2132017885;
    public static int home_error = 2132017886;
    public static int home_image_to_video = 2132017887;
    public static int home_recreate = 2132017898;
    public static int home_reference_to_image = 2132017899;
    public static int home_reference_to_video = 2132017900;
    public static int home_retry = 2132017902;
    public static int home_secondary_creation = 2132017903;
    public static int home_template = 2132017907;
    public static int home_text_to_video = 2132017908;
    public static int image_size_error = 2132017933;
    public static int immediately_creating = 2132017935;
    /**
     * The forty inspiration_ fields fill every value from 2132017941 to 2132017980 without a
     * break, so within this block each field is exactly one more than the one before.
     */
    public static int inspiration_activity_submitted_success = 2132017941;
    public static int inspiration_all = 2132017942;
    public static int inspiration_collect = 2132017943;
    public static int inspiration_creative_description = 2132017944;
    public static int inspiration_desc = 2132017945;
    public static int inspiration_holder_tab_recommended = 2132017946;
    public static int inspiration_holder_tab_references = 2132017947;
    public static int inspiration_my_creation = 2132017948;
    public static int inspiration_short_film_desc = 2132017949;
    public static int inspiration_short_film_link = 2132017950;
    public static int inspiration_short_film_title = 2132017951;
    public static int inspiration_submit = 2132017952;
    public static int inspiration_submitted = 2132017953;
    public static int inspiration_submitted_community_gallery = 2132017954;
    public static int inspiration_submitted_failed_frequency = 2132017955;
    public static int inspiration_submitted_failed_image = 2132017956;
    public static int inspiration_submitted_failed_image_format = 2132017957;
    public static int inspiration_submitted_failed_image_size = 2132017958;
    public static int inspiration_submitted_failed_text = 2132017959;
    public static int inspiration_submitted_failed_text_image = 2132017960;
    public static int inspiration_submitted_failed_video_duration = 2132017961;
    public static int inspiration_submitted_failed_video_duration_limit = 2132017962;
    public static int inspiration_submitted_failed_video_extension = 2132017963;
    public static int inspiration_submitted_failed_video_format = 2132017964;
    public static int inspiration_submitted_failed_video_size = 2132017965;
    public static int inspiration_submitted_main_body_visible = 2132017966;
    public static int inspiration_submitted_success = 2132017967;
    public static int inspiration_submitting_loading = 2132017968;
    /**
     * inspiration_tab_ ends with an underscore and is a field of its own. Being a prefix of
     * inspiration_tab_all, it sorts first and holds 2132017969, one below that field's 2132017970.
     */
    public static int inspiration_tab_ = 2132017969;
    public static int inspiration_tab_all = 2132017970;
    public static int inspiration_tab_inspiration = 2132017971;
    public static int inspiration_tab_short_film = 2132017972;
    public static int inspiration_tab_short_film_tag = 2132017973;
    public static int inspiration_tab_trending = 2132017974;
    public static int inspiration_tab_tutorial_tag = 2132017975;
    public static int inspiration_tab_tutorials = 2132017976;
    public static int inspiration_title = 2132017977;
    public static int inspiration_tutorials_desc = 2132017978;
    public static int inspiration_tutorials_title = 2132017979;
    public static int inspiration_upload_cover = 2132017980;
    public static int loading_error = 2132017988;
    public static int login = 2132017991;
    public static int login_account_error = 2132017992;
    public static int login_code_expire = 2132017993;
    public static int login_edit_hint = 2132017994;
    public static int login_email_domain_error = 2132017995;
    public static int login_exception = 2132017996;
    public static int login_frequent = 2132017997;
    public static int login_get_code = 2132017998;
    public static int login_invite_code_error = 2132017999;
    /**
     * The values cross from 2132017999 to 2132018000 between login_invite_code_error and
     * login_invite_code_hint with no break. The next step, from login_invite_code_title to
     * login_privacy_content at 2132018004, skips 3.
     */
    public static int login_invite_code_hint = 2132018000;
    public static int login_invite_code_title = 2132018001;
    public static int login_privacy_content = 2132018004;
    public static int login_privacy_content1 = 2132018005;
    public static int login_privacy_content2 = 2132018006;
    public static int login_privacy_content3 = 2132018007;
    public static int login_privacy_content4 = 2132018008;
    public static int login_privacy_content_no = 2132018009;
    public static int login_privacy_title = 2132018010;
    public static int login_receiver_error = 2132018011;
    public static int login_sms_code = 2132018012;
    public static int login_sms_code_desc = 2132018013;
    public static int login_sms_code_desc_reget = 2132018014;
    public static int login_sms_code_desc_timeout = 2132018015;
    public static int login_system_error = 2132018016;
    public static int login_text = 2132018017;
    public static int login_under_review = 2132018018;
    /**
     * From login_under_review (2132018018) to mine_collect (2132018127) the value jumps by 109.
     * After that, the 45 mine_ fields take every number from 2132018127 to 2132018171.
     */
    public static int mine_collect = 2132018127;
    public static int mine_collect_bubble_text = 2132018128;
    public static int mine_creation_empty_hint = 2132018129;
    public static int mine_default_avatar = 2132018130;
    public static int mine_empty_create = 2132018131;
    public static int mine_empty_signature_tip = 2132018132;
    public static int mine_favourite_empty_hint = 2132018133;
    public static int mine_follower_label = 2132018134;
    public static int mine_following_label = 2132018135;
    public static int mine_inspires_label = 2132018136;
    public static int mine_like_bubble_text = 2132018137;
    public static int mine_likes = 2132018138;
    public static int mine_likes_empty_hint = 2132018139;
    public static int mine_likes_label = 2132018140;
    public static int mine_my_all = 2132018141;
    public static int mine_my_creation_collect = 2132018142;
    public static int mine_my_submit = 2132018143;
    public static int mine_my_submit_inspiration = 2132018144;
    public static int mine_my_submit_material = 2132018145;
    public static int mine_my_submit_short_film = 2132018146;
    public static int mine_my_submit_tutorial = 2132018147;
    public static int mine_ref_collect_empty_hint = 2132018148;
    public static int mine_ref_like_empty_hint = 2132018149;
    public static int mine_set_video_background = 2132018150;
    public static int mine_submit_empty_action_text = 2132018151;
    public static int mine_submit_empty_hint = 2132018152;
    public static int mine_tag_selected = 2132018153;
    public static int mine_task_failed = 2132018154;
    public static int mine_task_loading = 2132018155;
    public static int mine_task_review = 2132018156;
    public static int mine_task_waiting = 2132018157;
    public static int mine_vip_benefit = 2132018158;
    public static int mine_vip_credit = 2132018159;
    public static int mine_vip_free = 2132018160;
    public static int mine_vip_get_free_credits = 2132018161;
    public static int mine_vip_get_free_credits_hint = 2132018162;
    public static int mine_vip_open = 2132018163;
    public static int mine_vip_premium = 2132018164;
    public static int mine_vip_standard = 2132018165;
    public static int mine_vip_subscribe = 2132018166;
    public static int mine_vip_time_consistant = 2132018167;
    public static int mine_vip_time_remain = 2132018168;
    public static int mine_vip_trial_expiration_days = 2132018169;
    public static int mine_vip_trial_expiration_left = 2132018170;
    public static int mine_vip_ultimate = 2132018171;
    /**
     * model_selection_option1 to option3 (2132018173 to 2132018175) precede model_selection_title
     * (2132018176) because the digits, codes 49 to 51, sort before 't' (116).
     */
    public static int model_selection_option1 = 2132018173;
    public static int model_selection_option2 = 2132018174;
    public static int model_selection_option3 = 2132018175;
    public static int model_selection_title = 2132018176;
    public static int more = 2132018177;
    public static int move_failed = 2132018178;
    public static int move_success = 2132018179;
    /**
     * mutual_follow lands at 2132018250, 71 above move_success, because "mov" sorts before "mut";
     * network_error follows at 2132018253.
     */
    public static int mutual_follow = 2132018250;
    public static int network_error = 2132018253;
    public static int not_accept = 2132018257;
    public static int out_of_credit = 2132018265;
    public static int out_of_credit_msg_free = 2132018266;
    public static int out_of_credit_pay = 2132018267;
    /**
     * The p_ fields run from p_cny (2132018273) to p_yearly (2132018312) with one break:
     * p_pay_failed is 2132018291 and p_pay_processing is 2132018297, a step of 6. On each side of
     * that step the values are consecutive.
     */
    public static int p_cny = 2132018273;
    public static int p_create_order_failed = 2132018274;
    public static int p_deadline_date = 2132018275;
    public static int p_error = 2132018276;
    public static int p_frozen = 2132018277;
    public static int p_get_products_failed = 2132018278;
    public static int p_learn_more = 2132018279;
    public static int p_limited_time_offer = 2132018280;
    public static int p_loading = 2132018281;
    public static int p_monthly = 2132018282;
    public static int p_no_product = 2132018283;
    public static int p_one_time = 2132018284;
    public static int p_order_pending = 2132018285;
    public static int p_order_process = 2132018286;
    public static int p_paid_service_agreement = 2132018287;
    public static int p_pay_cancel = 2132018288;
    public static int p_pay_env_error = 2132018289;
    public static int p_pay_exit = 2132018290;
    public static int p_pay_failed = 2132018291;
    public static int p_pay_processing = 2132018297;
    public static int p_pay_success = 2132018298;
    public static int p_plan_free = 2132018299;
    public static int p_plan_premium = 2132018300;
    public static int p_plan_standard = 2132018301;
    public static int p_plan_standard_trial = 2132018302;
    public static int p_plan_ultimate = 2132018303;
    public static int p_plan_upgrade = 2132018304;
    public static int p_points = 2132018305;
    public static int p_privacy_policy = 2132018306;
    public static int p_product_title = 2132018307;
    public static int p_renewal = 2132018308;
    public static int p_subscribe_desc = 2132018309;
    public static int p_term_of_service = 2132018310;
    public static int p_usd = 2132018311;
    public static int p_yearly = 2132018312;
    /**
     * page_load_error (2132018313) comes right after p_yearly (2132018312) because "p_" sorts
     * before "pa": '_' is 95 and 'a' is 97.
     */
    public static int page_load_error = 2132018313;
    public static int permission_camera_desc = 2132018321;
    public static int permission_camera_title = 2132018322;
    public static int pick_album_cancel = 2132018323;
    public static int privacy_content1 = 2132018332;
    public static int privacy_content2 = 2132018333;
    public static int privacy_content3 = 2132018334;
    public static int privacy_content4 = 2132018335;
    public static int privacy_content5 = 2132018336;
    public static int privacy_title = 2132018337;
    /**
     * publish_success at 2132018420 is 83 above privacy_title at 2132018337. Its first_daily
     * variant follows at 2132018421, the same pairing as create_success (2132017681) and
     * create_success_first_daily (2132017682).
     */
    public static int publish_success = 2132018420;
    public static int publish_success_first_daily = 2132018421;
    public static int read_album_dir = 2132018435;
    public static int read_download_dir = 2132018436;
    public static int referral_subscription_refound = 2132018437;
    public static int refresh_footer_nothing = 2132018438;
    public static int refresh_footer_nothing_more = 2132018439;
    public static int refresh_footer_refresh = 2132018440;
    public static int reload = 2132018441;
    public static int remix_new_version = 2132018442;
    public static int report = 2132018443;
    public static int request_permission = 2132018444;
    public static int retry = 2132018445;
    public static int save_failed = 2132018448;
    public static int save_success = 2132018449;
    /**
     * The fifty-three fields from setting to share take every value from 2132018456 to 2132018508.
     * setting itself comes first because it is a prefix of every setting_ name.
     */
    public static int setting = 2132018456;
    public static int setting_account_setting = 2132018457;
    public static int setting_agreement = 2132018458;
    public static int setting_associate_account = 2132018459;
    public static int setting_background = 2132018460;
    public static int setting_camera_title = 2132018461;
    public static int setting_cancel = 2132018462;
    public static int setting_cancel_account = 2132018463;
    public static int setting_cancel_account_confirm = 2132018464;
    public static int setting_cancel_account_desc = 2132018465;
    public static int setting_community_agreement = 2132018466;
    public static int setting_creations_title = 2132018467;
    public static int setting_creator_community = 2132018468;
    public static int setting_credit = 2132018469;
    public static int setting_credit_detail_title = 2132018470;
    public static int setting_credit_give = 2132018471;
    public static int setting_credit_purchase = 2132018472;
    public static int setting_credit_subscribe = 2132018473;
    public static int setting_credit_subscribe_desc = 2132018474;
    public static int setting_credit_success = 2132018475;
    public static int setting_credit_type = 2132018476;
    public static int setting_date_time = 2132018477;
    public static int setting_edit_image = 2132018478;
    public static int setting_edit_introduction = 2132018479;
    public static int setting_edit_name = 2132018480;
    public static int setting_edit_personal_data = 2132018481;
    public static int setting_help_center = 2132018482;
    public static int setting_login_agree = 2132018483;
    public static int setting_logout_account = 2132018484;
    public static int setting_logout_confirm = 2132018485;
    public static int setting_logout_title = 2132018486;
    public static int setting_my_credit = 2132018487;
    public static int setting_not_support_video = 2132018488;
    public static int setting_paid_service_agreement = 2132018489;
    public static int setting_personal_data = 2132018490;
    public static int setting_personal_introduction = 2132018491;
    public static int setting_personal_name = 2132018492;
    public static int setting_privacy_policy = 2132018493;
    public static int setting_related_agreement = 2132018494;
    public static int setting_replace = 2132018495;
    public static int setting_save = 2132018496;
    public static int setting_select_from_album = 2132018497;
    public static int setting_set_password = 2132018498;
    public static int setting_software_version = 2132018499;
    public static int setting_submit = 2132018500;
    public static int setting_subscription_package = 2132018501;
    public static int setting_title = 2132018502;
    public static int setting_unidiffuser20240226_title = 2132018503;
    public static int setting_unidiffuser_title = 2132018504;
    public static int setting_username_length = 2132018505;
    public static int setting_username_limit = 2132018506;
    public static int setting_youth_mode = 2132018507;
    public static int share = 2132018508;
    public static int skip = 2132018516;
    public static int square_hot_video = 2132018522;
    public static int square_more = 2132018523;
    public static int square_title = 2132018524;
    public static int square_trending = 2132018525;
    public static int start_creating = 2132018543;
    public static int storage_permission_required = 2132018555;
    public static int subject_act_invalid = 2132018557;
    public static int subject_recommend_activity = 2132018558;
    public static int subject_tab_hot = 2132018559;
    public static int subject_tab_mine = 2132018560;
    public static int tab_assets = 2132018569;
    public static int tab_explore = 2132018570;
    public static int tab_home = 2132018571;
    public static int tab_me = 2132018572;
    public static int template_all = 2132018576;
    public static int template_commit_success = 2132018577;
    public static int template_create = 2132018578;
    public static int template_error_removed = 2132018579;
    public static int template_list_title = 2132018580;
    public static int template_title = 2132018582;
    public static int template_video_progress_subtitle = 2132018584;
    public static int template_video_progress_title = 2132018585;
    public static int unfollow_dialog_confirm_unfollow = 2132018609;
    public static int unfollow_dialog_keep_following = 2132018610;
    public static int unfollow_dialog_message = 2132018611;
    public static int unfollow_dialog_title = 2132018612;
    public static int upgrade_to_remove_watermark1 = 2132018614;
    public static int upgrade_to_remove_watermark2 = 2132018615;
    public static int use_count = 2132018616;
    public static int user_profile_unregisted = 2132018617;
    public static int verify = 2132018618;
    public static int video_load_error = 2132018619;
    public static int video_player_audio_permission_content = 2132018620;
    public static int video_player_audio_permission_title = 2132018621;
    public static int video_player_material_button = 2132018622;
    public static int video_player_material_forbidden = 2132018623;
    public static int video_player_material_info = 2132018624;
    public static int video_player_more = 2132018625;
    public static int video_player_more_delete = 2132018626;
    public static int video_player_more_download = 2132018627;
    public static int video_player_more_report = 2132018628;
    public static int video_player_more_thumbsdown = 2132018629;
    public static int video_player_more_thumbsup = 2132018630;
    public static int video_player_not_support_recreate = 2132018631;
    public static int video_player_prompt = 2132018632;
    public static int video_player_subit_deleted = 2132018633;
    /**
     * The video_player_tag_ names keep plain character order rather than any grouping: p2v, r2i,
     * r2v, speed, standard, submitted, t2v and template map to 2132018634 through 2132018641. t2v
     * precedes template because '2' (50) sorts before 'e' (101).
     */
    public static int video_player_tag_p2v = 2132018634;
    public static int video_player_tag_r2i = 2132018635;
    public static int video_player_tag_r2v = 2132018636;
    public static int video_player_tag_speed = 2132018637;
    public static int video_player_tag_standard = 2132018638;
    public static int video_player_tag_submitted = 2132018639;
    public static int video_player_tag_t2v = 2132018640;
    public static int video_player_tag_template = 2132018641;
    public static int video_player_write_permission_content = 2132018642;
    public static int video_player_write_permission_title = 2132018643;
    /**
     * All video_player_ names sort before the vidu_ names because "vide" precedes "vidu" ('e' is
     * 101, 'u' is 117). The vidu_ values start at 2132018649, six above
     * video_player_write_permission_title at 2132018643.
     */
    public static int vidu_creator_agent_all_subjects_title = 2132018649;
    public static int vidu_creator_agent_close_icon_description = 2132018650;
    public static int vidu_creator_agent_create = 2132018651;
    public static int vidu_creator_agent_guide_got_it = 2132018657;
    public static int vidu_creator_agent_guide_refresh_prompt = 2132018660;
    public static int vidu_creator_agent_image_upload = 2132018662;
    public static int vidu_creator_agent_refresh_ideas = 2132018665;
    public static int vidu_creator_agent_tab_hot = 2132018671;
    public static int vidu_creator_agent_tab_mine = 2132018672;
    public static int vidu_crop_subtitle = 2132018701;
    public static int vidu_crop_title = 2132018702;
    public static int vidu_download_watermark_reminder_confirm = 2132018704;
    public static int vidu_download_watermark_reminder_content1 = 2132018705;
    public static int vidu_download_watermark_reminder_content2 = 2132018706;
    public static int vidu_download_watermark_reminder_title = 2132018707;
    public static int vidu_duration_title = 2132018708;
    /**
     * The vidu_ratio_ suffixes are compared as text, not as numbers: 11, 169, 23, 32, 34, 43, 916
     * and free take 2132018709 through 2132018716. So 169 sorts ahead of 23 because '1' precedes
     * '2', and neither the suffix nor its order can be recovered arithmetically from the value.
     */
    public static int vidu_ratio_11 = 2132018709;
    public static int vidu_ratio_169 = 2132018710;
    public static int vidu_ratio_23 = 2132018711;
    public static int vidu_ratio_32 = 2132018712;
    public static int vidu_ratio_34 = 2132018713;
    public static int vidu_ratio_43 = 2132018714;
    public static int vidu_ratio_916 = 2132018715;
    public static int vidu_ratio_free = 2132018716;
    public static int vidu_share_fission_earn_credits_with_friends = 2132018717;
    public static int vidu_share_fission_get_credits = 2132018718;
    public static int vidu_share_fission_you_both_got = 2132018719;
    /**
     * vidu_time_selector_seconds_format (2132018720) and vote_for (2132018725) differ by 5.
     */
    public static int vidu_time_selector_seconds_format = 2132018720;
    public static int vote_for = 2132018725;
    /**
     * welcome_dialog__content2 has a doubled underscore, which places it before
     * welcome_dialog_btn_create. After the shared "welcome_dialog_", the next characters are '_'
     * (95) and 'b' (98), so it takes 2132018726 and btn_create takes 2132018727. The spelling with
     * a single underscore is not declared here, so code using it will not compile.
     */
    public static int welcome_dialog__content2 = 2132018726;
    public static int welcome_dialog_btn_create = 2132018727;
    public static int welcome_dialog_content1 = 2132018728;
    public static int welcome_dialog_credit = 2132018729;
    public static int welcome_dialog_daily_task_content = 2132018730;
    public static int welcome_dialog_daily_task_label = 2132018731;
    public static int welcome_dialog_daily_task_title = 2132018732;
    public static int welcome_dialog_join_symbol = 2132018733;
    public static int welcome_dialog_new_people_content1 = 2132018734;
    public static int welcome_dialog_new_people_content2 = 2132018735;
    public static int welcome_dialog_new_people_content3 = 2132018736;
    public static int welcome_dialog_new_people_content4 = 2132018737;
    public static int welcome_dialog_new_people_title = 2132018738;
    public static int welcome_dialog_title = 2132018739;
    public static int welcome_dialog_welcome_content = 2132018740;
    public static int welcome_dialog_welcome_title = 2132018741;
    public static int welcome_title1 = 2132018742;
    /**
     * welcome_title2 holds the largest value, 2132018743. From the smallest, 2132017248, the span
     * is 1495, so the 486 fields use about a third of the numbers in that range. Every value is
     * positive and sits 15464904 below Integer.MAX_VALUE.
     */
    public static int welcome_title2 = 2132018743;
}

/*
 * Copies drawable ids from R.drawable into public static int fields, grouped by comment headers
 * and by the std, prem and ult tags in their names. Each value is fixed at class initialization
 * but stays reassignable, since no field is final. A reassignment is seen by later reads of the
 * field, not by values already copied out. PlanEquities reads the per-tier credit, hd, 8s, card,
 * speed and business icons and ic_ult_nopeak only once, while building its lists. Changing those
 * fields after that point does not alter the equity lists.
 */
package com.brivetia.products;

public abstract class DrawableIds {

    /**
     * ic_prem_plan_warn sits apart from the prem block further down, while ic_std_plan_warn and
     * ic_ult_plan_warn sit inside their tier blocks.
     */
    public static int ic_prem_plan_warn = R.drawable.ic_prem_plan_warn;

    //logo
    public static int vip_logo_standard = R.drawable.vip_logo_standard;
    public static int vip_logo_premium = R.drawable.vip_logo_premium;
    public static int vip_logo_ultimate = R.drawable.vip_logo_ultimate;
    public static int credit_standard = R.drawable.credit_standard;
    public static int credit_premium = R.drawable.credit_premium;
    public static int credit_ultimate = R.drawable.credit_ultimate;

    /**
     * Card head backgrounds come as one field per tier, the same three-way pattern used by the
     * logo, credit, extra-credits, button gradient, indicator, checkbox and card bg groups.
     */
    public static int bg_std_card_head = R.drawable.bg_std_card_head;
    public static int bg_prem_card_head = R.drawable.bg_prem_card_head;
    public static int bg_ult_card_head = R.drawable.bg_ult_card_head;

    //通用
    public static int ic_dot = R.drawable.ic_dot;
    public static int ic_free = R.drawable.ic_free;
    public static int ic_arrow_right = R.drawable.ic_arrow_right;
    public static int features_logo = R.drawable.features_logo;
    public static int circle_close = R.drawable.circle_close;

    /**
     * Four check mark drawables, differing only by the colour word in their names.
     */
    public static int check_mark_grey = R.drawable.check_mark_grey;
    public static int check_mark_blue = R.drawable.check_mark_blue;
    public static int check_mark_purple = R.drawable.check_mark_purple;
    public static int check_mark_gold = R.drawable.check_mark_gold;

    //credits
    public static int ic_back_arrow_white = R.drawable.ic_back_arrow_white;
    public static int ic_plan_info = R.drawable.ic_plan_info;
    public static int ic_extra_credits = R.drawable.ic_extra_credits;
    /**
     * ic_extra_credits above has no tier tag; this field and the two after it add one variant per
     * tier.
     */
    public static int ic_extra_credits_std = R.drawable.ic_extra_credits_std;
    public static int ic_extra_credits_prem = R.drawable.ic_extra_credits_prem;
    public static int ic_extra_credits_ult = R.drawable.ic_extra_credits_ult;

    public static int ic_logo_vidu_trans = R.drawable.ic_logo_vidu_trans;

    public static int ic_benefit_bg = R.drawable.ic_benefit_bg;
    public static int shape_benefit_bg = R.drawable.shape_benefit_bg;

    //standard
    public static int ic_std_plan_warn = R.drawable.ic_std_plan_warn;
    public static int ic_std_watermark = R.drawable.ic_std_watermark;
    public static int ic_std_special = R.drawable.ic_std_special;
    /**
     * From here to ic_std_business the fields match stdEquities entry for entry and in the same
     * order; the three fields above are not read by PlanEquities.
     */
    public static int ic_std_credit = R.drawable.ic_std_credit;
    public static int ic_std_hd = R.drawable.ic_std_hd;
    public static int ic_std_8s = R.drawable.ic_std_8s;
    public static int ic_std_card = R.drawable.ic_std_card;
    public static int ic_std_speed = R.drawable.ic_std_speed;
    public static int ic_std_business = R.drawable.ic_std_business;

    //premuim
    public static int ic_prem_special = R.drawable.ic_prem_special;
    public static int ic_prem_watermark = R.drawable.ic_prem_watermark;
    /**
     * ic_prem_credit through ic_prem_business match premEquities entry for entry and in order.
     */
    public static int ic_prem_credit = R.drawable.ic_prem_credit;
    public static int ic_prem_hd = R.drawable.ic_prem_hd;
    public static int ic_prem_8s = R.drawable.ic_prem_8s;
    public static int ic_prem_card = R.drawable.ic_prem_card;
    public static int ic_prem_speed = R.drawable.ic_prem_speed;
    public static int ic_prem_business = R.drawable.ic_prem_business;

    //ultimate
    public static int ic_ult_nopeak = R.drawable.ic_ult_nopeak;
    public static int ic_ult_plan_warn = R.drawable.ic_ult_plan_warn;
    /**
     * ultEquities takes ic_ult_nopeak first, then this icon, then ic_ult_hd through
     * ic_ult_business, skipping ic_ult_plan_warn, ic_ult_special and ic_ult_watermark.
     */
    public static int ic_ult_credit = R.drawable.ic_ult_credit;
    public static int ic_ult_special = R.drawable.ic_ult_special;
    public static int ic_ult_watermark = R.drawable.ic_ult_watermark;
    public static int ic_ult_hd = R.drawable.ic_ult_hd;
    public static int ic_ult_8s = R.drawable.ic_ult_8s;
    public static int ic_ult_card = R.drawable.ic_ult_card;
    public static int ic_ult_speed = R.drawable.ic_ult_speed;
    public static int ic_ult_business = R.drawable.ic_ult_business;

    public static int shape_premuim_bg = R.drawable.shape_premuim_bg;
    public static int shape_standard_bg = R.drawable.shape_standard_bg;
    /**
     * Selected and unselect backgrounds form a pair with no tier tag; ColorRes likewise has an
     * item_credit_unselect_bg field.
     */
    public static int shape_credit_selected_bg = R.drawable.shape_credit_selected_bg;
    public static int shape_credit_unselect_bg = R.drawable.shape_credit_unselect_bg;
    public static int shape_ultimate_bg = R.drawable.shape_ultimate_bg;

    public static int shape_btn_std_gradient = R.drawable.shape_btn_std_gradient;
    public static int shape_btn_prem_gradient = R.drawable.shape_btn_prem_gradient;
    public static int shape_btn_ult_gradient = R.drawable.shape_btn_ult_gradient;

    public static int shape_features_bg = R.drawable.shape_features_bg;
    public static int shape_current_plan = R.drawable.shape_current_plan;

    //indicator
    public static int shape_indicator_std_bg = R.drawable.shape_indicator_std_bg;
    public static int shape_indicator_prem_bg = R.drawable.shape_indicator_prem_bg;
    public static int shape_indicator_ult_bg = R.drawable.shape_indicator_ult_bg;
    /**
     * shape_indicator_bg is the only indicator drawable without a tier tag.
     */
    public static int shape_indicator_bg = R.drawable.shape_indicator_bg;

    //pay
    public static int pay_privacy_checkbox = R.drawable.pay_privacy_checkbox;

    /**
     * Tagged checkbox drawables, one per tier, beside the untagged pay_privacy_checkbox above.
     */
    public static int pay_privacy_std_checkbox = R.drawable.pay_privacy_std_checkbox;
    public static int pay_privacy_prem_checkbox = R.drawable.pay_privacy_prem_checkbox;
    public static int pay_privacy_ult_checkbox = R.drawable.pay_privacy_ult_checkbox;

    //order
    public static int shape_order_item_bg = R.drawable.shape_order_item_bg;

    public static int tv_rounded_trans = R.drawable.tv_rounded_trans;
    /**
     * The ic_-prefixed checkbox variants exist only for prem and ult.
     */
    public static int ic_pay_privacy_prem_checkbox = R.drawable.ic_pay_privacy_prem_checkbox;
    public static int ic_pay_privacy_ult_checkbox = R.drawable.ic_pay_privacy_ult_checkbox;
    public static int extra_credits_lineargradient_8 = R.drawable.extra_credits_lineargradient_8;
    public static int shape_r100_b1_white = R.drawable.shape_r100_b1_white;

    public static int shape_discount_bg = R.drawable.shape_discount_bg;
    //card bg
    public static int shape_std_card_bg = R.drawable.shape_std_card_bg;
    public static int shape_prem_card_bg = R.drawable.shape_prem_card_bg;
    public static int shape_ult_card_bg = R.drawable.shape_ult_card_bg;
}

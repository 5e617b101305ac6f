/*
 * Copies color ids from R.color into public static int fields. They are grouped by the std, prem
 * and ult tags, plus some untagged entries. Each field takes its value once, when the class
 * initializes, and every reader gets it by a runtime field read. The fields are not final, so they
 * are not constant expressions: they cannot serve as switch case labels or annotation arguments.
 * Any code may reassign one, which changes what later reads return but not values already copied
 * elsewhere. The class is abstract and has only static members, so no instance is ever needed.
 */
package com.brivetia.products;

public abstract class ColorRes {

    public static int bg_indicator_std = R.color.bg_indicator_std;
    public static int bg_indicator_prem = R.color.bg_indicator_prem;
    public static int bg_indicator_ult = R.color.bg_indicator_ult;

    /**
     * Start and end fields come in pairs, here and in the font_std_*, btn_buy_* and
     * extra_credits_gradient_* fields; renaming or dropping one half leaves its partner unmatched.
     */
    public static int bg_active_start = R.color.bg_active_start;
    public static int bg_active_end = R.color.bg_active_end;

    //STD
    public static int font_std_start = R.color.font_std_start;
    public static int font_std_end = R.color.font_std_end;
    public static int font_std = R.color.font_std;
    public static int font_current_plan = R.color.font_current_plan;

    public static int font_period_std = R.color.font_period_std;
    public static int font_sub_std = R.color.font_sub_std;
    /**
     * Each tier has a plain font_sub_* field and a _half variant beside it.
     */
    public static int font_sub_std_half = R.color.font_sub_std_half;

    public static int font_credits_std = R.color.font_credits_std;
    public static int bg_std_card = R.color.bg_std_card;
    public static int bg_std_card_start = R.color.bg_std_card_start;
    public static int bg_std_qa_card = R.color.bg_std_qa_card;
    public static int btn_buy_std_start = R.color.btn_buy_std_start;
    public static int btn_buy_std_end = R.color.btn_buy_std_end;
    public static int font_explain = R.color.font_explain;
    public static int font_privacy_std = R.color.font_privacy_std;
    public static int font_privacy_std_start = R.color.font_privacy_std_start;

    //PREM
    public static int font_prem = R.color.font_prem;
    public static int font_sub_prem = R.color.font_sub_prem;
    public static int font_sub_prem_half = R.color.font_sub_prem_half;
    public static int font_period_prem = R.color.font_period_prem;
    public static int bg_prem_card = R.color.bg_prem_card;
    public static int bg_prem_card_start = R.color.bg_prem_card_start;
    public static int bg_prem_qa_card = R.color.bg_prem_qa_card;
    public static int btn_buy_prem_start = R.color.btn_buy_prem_start;
    public static int btn_buy_prem_end = R.color.btn_buy_prem_end;
    public static int font_credits_prem = R.color.font_credits_prem;
    public static int font_privacy_prem = R.color.font_privacy_prem;

    //ULT
    public static int font_ult = R.color.font_ult;
    public static int font_period_ult = R.color.font_period_ult;
    public static int font_sub_ult = R.color.font_sub_ult;
    public static int font_sub_ult_half = R.color.font_sub_ult_half;
    public static int font_credits_ult = R.color.font_credits_ult;
    public static int bg_ult_card = R.color.bg_ult_card;
    public static int bg_ult_card_start = R.color.bg_ult_card_start;
    public static int bg_ult_qa_card = R.color.bg_ult_qa_card;
    public static int btn_buy_ult_start = R.color.btn_buy_ult_start;
    public static int btn_buy_ult_end = R.color.btn_buy_ult_end;
    public static int font_privacy_ult = R.color.font_privacy_ult;

    /**
     * Price font fields exist only for the prem and ult tags; there is no std counterpart.
     */
    public static int font_prem_price = R.color.font_prem_price;
    public static int font_ult_price = R.color.font_ult_price;

    /**
     * The fields from here to the end carry no tier tag.
     */
    public static int item_credit_unselect_bg = R.color.item_credit_unselect_bg;
    public static int dialog_credit_bg = R.color.dialog_credit_bg;
    public static int discount_bg = R.color.discount_bg;
    public static int extra_credits_gradient_start = R.color.extra_credits_gradient_start;
    public static int extra_credits_gradient_end = R.color.extra_credits_gradient_end;
}

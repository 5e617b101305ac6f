/*
 * Public static int fields, one per string name used by the products module. Their values increase
 * in the same order as the names sort alphabetically. No field is final, so any code can reassign
 * one at runtime and readers see the new value.
 */
package com.brivetia.products;

public abstract class StringIds {
	/**
	 * Because these fields are not final, they are not compile-time constants and cannot serve as
	 * case labels in a switch; compare them with if and else instead.
	 */
	public static int benefit_title = 2132017323;

	public static int benefits = 2132017324;

	public static int buy_credits = 2132017337;

	public static int buy_credits_discount = 2132017338;

	public static int buy_credits_explanation = 2132017339;

	public static int buy_credits_title = 2132017340;

	public static int buy_time = 2132017341;

	/**
	 * The four channel_ names hold consecutive values, and pay_channel_apple is a separate entry
	 * from channel_apple.
	 */
	public static int channel_ali = 2132017640;

	public static int channel_apple = 2132017641;

	public static int channel_google = 2132017642;

	public static int channel_stripe = 2132017643;

	public static int current_plan = 2132017708;

	public static int empty_no_order = 2132017741;

	public static int end_time = 2132017743;

	/**
	 * The equity_ names run from equity_8s to equity_ult_speed in consecutive values.
	 */
	public static int equity_8s = 2132017745;

	public static int equity_business = 2132017746;

	public static int equity_card = 2132017747;

	public static int equity_hd = 2132017748;

	public static int equity_nopeak = 2132017749;

	public static int equity_prem_credit = 2132017750;

	public static int equity_prem_speed = 2132017751;

	public static int equity_std_credit = 2132017752;

	public static int equity_std_speed = 2132017753;

	public static int equity_ult_credit = 2132017754;

	public static int equity_ult_speed = 2132017755;

	public static int expired_date = 2132017821;

	public static int extra_credits0 = 2132017823;

	public static int extra_credits1 = 2132017824;

	public static int feature_you_will_get = 2132017827;

	public static int invoice = 2132017981;

	public static int invoice_no = 2132017982;

	public static int invoice_yes = 2132017983;

	public static int order_credits = 2132018261;

	public static int order_no = 2132018262;

	public static int orders = 2132018263;

	public static int orders_title = 2132018264;

	public static int p_btn_agree = 2132018272;

	/**
	 * The four p_pay_privacy_content names, numbered 1 to 4, precede p_pay_privacy_title in
	 * consecutive values.
	 */
	public static int p_pay_privacy_content1 = 2132018292;

	public static int p_pay_privacy_content2 = 2132018293;

	public static int p_pay_privacy_content3 = 2132018294;

	public static int p_pay_privacy_content4 = 2132018295;

	public static int p_pay_privacy_title = 2132018296;

	public static int pay_channel_apple = 2132018319;

	public static int payment = 2132018320;

	public static int plan_desc_subscript = 2132018327;

	public static int plan_prem_desc = 2132018328;

	public static int plan_std_desc = 2132018329;

	public static int plan_ult_desc = 2132018330;

	public static int purchase = 2132018422;

	/**
	 * qa and qa1 to qa4 hold consecutive values.
	 */
	public static int qa = 2132018423;

	public static int qa1 = 2132018424;

	public static int qa2 = 2132018425;

	public static int qa3 = 2132018426;

	public static int qa4 = 2132018427;

	public static int subscribe_downgrade = 2132018563;

	public static int subscribe_now = 2132018564;

	public static int subscribe_upgrade = 2132018565;

	public static int view_all_feature = 2132018721;

	public static int view_more_question = 2132018722;

	public static int view_plan_different = 2132018723;

	public static int vip_privilege = 2132018724;
}

/*
 * Copies layout ids from R.layout into public static int fields, set once at class initialization
 * and reassignable afterwards, since none is final. Blank lines and name prefixes group them as
 * fragment, activity, item, dialog and other layouts.
 */
package com.brivetia.products;

public abstract class LayoutRes {
    /**
     * Unlike the PlanLimits constants, these fields are not inlined into callers, so every read
     * fetches the current value at run time.
     */
    public static int fragment_products = R.layout.fragment_products;
    public static int fragment_plan_info = R.layout.fragment_plan_info;
    public static int fragment_benefit = R.layout.fragment_benefit;

    public static int activity_products = R.layout.activity_products;
    public static int activity_orders = R.layout.activity_orders;

    public static int item_credit_product = R.layout.item_credit_product;
    public static int item_vip_equity = R.layout.item_vip_equity;
    public static int dialog_buy_credit = R.layout.dialog_buy_credit;
    public static int item_orders = R.layout.item_orders;

    public static int dialog_buy_agreement = R.layout.dialog_buy_agreement;

    public static int empty_order_item = R.layout.empty_order_item;
    public static int fragment_orders = R.layout.fragment_orders;
    public static int fragment_unpay = R.layout.fragment_unpay;

    public static int fragment_payed = R.layout.fragment_payed;

    public static int bottom_privacy = R.layout.bottom_privacy;

    public static int badge_current_plan = R.layout.badge_current_plan;
}

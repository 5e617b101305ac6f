/*
 * Copies view ids from R.id into public static int fields, each set once when the class
 * initializes. They are not final, so they are not constant expressions and cannot be switch case
 * labels. Any assignment to one changes what later reads return. Blank lines group related ids,
 * such as the pay channel tips, the bottom pay block, the detail card with its Qa block, the price
 * parts and the order fields.
 */
package com.brivetia.products;

public abstract class ViewIds {

    public static int btnBuy = R.id.btnBuy;

    public static int indicator = R.id.indicator;
    public static int vipBg = R.id.vipBg;
    public static int ivPrivilege = R.id.ivPrivilege;
    public static int tvExpirationDate = R.id.tvExpirationDate;

    public static int ivCreditLogo = R.id.ivCreditLogo;

    public static int btnSubscribe = R.id.btnSubscribe;
    public static int tvCredits = R.id.tvCredits;
    public static int fm = R.id.fm;
    public static int rvCredits = R.id.rvCredits;
    public static int tvNextPay = R.id.tvNextPay;
    public static int tvExtraCredits = R.id.tvExtraCredits;

    /**
     * The three PayChannelTips ids share one stem under the cl, tv and iv prefixes, the same
     * prefix scheme used through most of this class.
     */
    public static int clPayChannelTips = R.id.clPayChannelTips;
    public static int tvPayChannelTips = R.id.tvPayChannelTips;
    public static int ivPayChannelTips = R.id.ivPayChannelTips;
    public static int fragment_container = R.id.fragment_container;

    /**
     * bottom_layout and fragment_container use underscores, unlike the camel-case ids around them,
     * matching their R.id names as they stand.
     */
    public static int bottom_layout = R.id.bottom_layout;
    public static int clBottomPay = R.id.clBottomPay;
    /**
     * tvNoConsent, cbPayPrivacy and tvConsent sit in the same group as clBottomPay.
     */
    public static int tvNoConsent = R.id.tvNoConsent;
    public static int cbPayPrivacy = R.id.cbPayPrivacy;
    public static int tvConsent = R.id.tvConsent;
    public static int tvPlanDesc = R.id.tvPlanDesc;
    public static int rvEquity = R.id.rvEquity;
    public static int tvEquity = R.id.tvEquity;
    public static int tvOff = R.id.tvOff;

    public static int clCredit = R.id.clCredit;

    public static int icExtraCredits = R.id.icExtraCredits;

    public static int cardDetail = R.id.cardDetail;
    public static int clDetail = R.id.clDetail;
    public static int ivDetailHeadBg = R.id.ivDetailHeadBg;
    public static int ivClose = R.id.ivClose;
    public static int tvCurrentPlayLabel = R.id.tvCurrentPlayLabel;
    public static int tvPlanName = R.id.tvPlanName;
    public static int clQa = R.id.clQa;
    public static int cardQa = R.id.cardQa;
    public static int tvQa = R.id.tvQa;
    /**
     * Qa items come in four numbered iv and tv pairs, ivQa1 to tvQa4; a fifth item would need a
     * new pair of fields here.
     */
    public static int ivQa1 = R.id.ivQa1;
    public static int tvQa1 = R.id.tvQa1;
    public static int ivQa2 = R.id.ivQa2;
    public static int tvQa2 = R.id.tvQa2;
    public static int ivQa3 = R.id.ivQa3;
    public static int tvQa3 = R.id.tvQa3;
    public static int ivQa4 = R.id.ivQa4;
    public static int tvQa4 = R.id.tvQa4;
    public static int tvPurchase = R.id.tvPurchase;
    public static int clRoot = R.id.clRoot;
    public static int container = R.id.container;
    public static int split = R.id.split;
    /**
     * The price is split over three ids: symbol, amount and currency.
     */
    public static int tvPriceSymbol = R.id.tvPriceSymbol;
    public static int tvPrice = R.id.tvPrice;
    public static int tvPriceCurrency = R.id.tvPriceCurrency;

    public static int vpPlanInfo = R.id.vpPlanInfo;
    public static int tvViewMore = R.id.tvViewMore;
    /**
     * tvViewPlanDifferent has a matching tvViewPlanDifferentArrow further down, as tvViewMore has
     * tvViewMoreArrow.
     */
    public static int tvViewPlanDifferent = R.id.tvViewPlanDifferent;
    public static int tvInvoice = R.id.tvInvoice;
    public static int tvOrders = R.id.tvOrders;

    public static int tvBuyTime = R.id.tvBuyTime;
    public static int rvOrders = R.id.rvOrders;
    public static int tvContent = R.id.tvContent;
    public static int refresh = R.id.refresh;
    public static int scroll = R.id.scroll;

    public static int ivLabelIcon = R.id.ivLabelIcon;
    public static int ivIcon = R.id.ivIcon;
    public static int tvCredit = R.id.tvCredit;
    public static int tvName = R.id.tvName;
    public static int tvPeriod = R.id.tvPeriod;
    public static int tvViewMoreArrow = R.id.tvViewMoreArrow;
    public static int viewSplit = R.id.viewSplit;
    public static int info = R.id.info;

    public static int d1 = R.id.d1;
    public static int d2 = R.id.d2;

    public static int ivBg = R.id.ivBg;
    public static int tvInvoiceTitle = R.id.tvInvoiceTitle;
    public static int tvLabel = R.id.tvLabel;
    /**
     * tvOrderNo, tvBuyTime, tvPayment and tvInvoice each have a matching Title field, so the label
     * and value texts are separate ids.
     */
    public static int tvOrderNo = R.id.tvOrderNo;
    public static int tvOrderNoTitle = R.id.tvOrderNoTitle;
    public static int tvVipPrivilege = R.id.tvVipPrivilege;
    public static int tvBuyTimeTitle = R.id.tvBuyTimeTitle;
    public static int tvOrderName = R.id.tvOrderName;
    public static int tvPayment = R.id.tvPayment;
    public static int tvPaymentTitle = R.id.tvPaymentTitle;
    public static int tvPrivacyPolicy = R.id.tvPrivacyPolicy;
    public static int ivAvatar = R.id.ivAvatar;
    public static int tvTitle = R.id.tvTitle;
    public static int tvViewPlanDifferentArrow = R.id.tvViewPlanDifferentArrow;
    public static int tvPaidServiceAgreement = R.id.tvPaidServiceAgreement;
    public static int tvTips = R.id.tvTips;
    public static int tvExplain = R.id.tvExplain;
    public static int tvTermOfService = R.id.tvTermOfService;

    /**
     * tvPlanDescSubscript is a separate id from tvPlanDesc, declared near the top.
     */
    public static int tvPlanDescSubscript = R.id.tvPlanDescSubscript;


}

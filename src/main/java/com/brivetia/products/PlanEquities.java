/*
 * Builds three fixed lists of EquityBean entries, one per tier, each pairing an icon id from
 * DrawableIds with a text id from StringIds; the getters hand out those same shared list objects.
 */
package com.brivetia.products;

import java.util.List;

import java.util.Arrays;

/**
 * Each entry pairs a DrawableIds icon id with a StringIds text id. The ids are read once, when
 * this class initializes, so later writes to those non-final fields are not reflected in these
 * lists.
 */
public abstract class PlanEquities {
    /**
     * Arrays.asList gives a fixed-size list backed by its array: add or remove throws
     * UnsupportedOperationException, while set writes through and is seen by every holder of the
     * list. The hd, 8s, card and business entries share one text id across tiers. Credit and speed
     * use tier-specific texts.
     */
    public static final List<EquityBean> stdEquities = Arrays.asList(new EquityBean[]{
            new EquityBean(DrawableIds.ic_std_credit, StringIds.equity_std_credit),
            new EquityBean(DrawableIds.ic_std_hd, StringIds.equity_hd),
            new EquityBean(DrawableIds.ic_std_8s, StringIds.equity_8s),
            new EquityBean(DrawableIds.ic_std_card, StringIds.equity_card),
            new EquityBean(DrawableIds.ic_std_speed, StringIds.equity_std_speed),
            new EquityBean(DrawableIds.ic_std_business, StringIds.equity_business)
    });
    public static final List<EquityBean> premEquities = Arrays.asList(new EquityBean[]{
            new EquityBean(DrawableIds.ic_prem_credit, StringIds.equity_prem_credit),
            new EquityBean(DrawableIds.ic_prem_hd, StringIds.equity_hd),
            new EquityBean(DrawableIds.ic_prem_8s, StringIds.equity_8s),
            new EquityBean(DrawableIds.ic_prem_card, StringIds.equity_card),
            new EquityBean(DrawableIds.ic_prem_speed, StringIds.equity_prem_speed),
            new EquityBean(DrawableIds.ic_prem_business, StringIds.equity_business)
    });
    /**
     * ultEquities has seven entries, one more than the other two, with the nopeak entry at index
     * 0, so a benefit's index differs between this list and the others.
     */
    public static final List<EquityBean> ultEquities = Arrays.asList(new EquityBean[]{
            new EquityBean(DrawableIds.ic_ult_nopeak, StringIds.equity_nopeak),
            new EquityBean(DrawableIds.ic_ult_credit, StringIds.equity_ult_credit),
            new EquityBean(DrawableIds.ic_ult_hd, StringIds.equity_hd),
            new EquityBean(DrawableIds.ic_ult_8s, StringIds.equity_8s),
            new EquityBean(DrawableIds.ic_ult_card, StringIds.equity_card),
            new EquityBean(DrawableIds.ic_ult_speed, StringIds.equity_ult_speed),
            new EquityBean(DrawableIds.ic_ult_business, StringIds.equity_business)
    });

    public static final List<EquityBean> getStdEquities() {
        return stdEquities;
    }

    public static final List<EquityBean> getPremEquities() {
        return premEquities;
    }

    public static final List<EquityBean> getUltEquities() {
        return ultEquities;
    }
}

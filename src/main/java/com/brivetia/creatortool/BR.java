/*
 * Integer ids of bindable variables, passed to data binding calls such as setVariable. The names
 * after _all are numbered from 1 in alphabetical order.
 */
package com.brivetia.creatortool;

/** The ids of the creator tool's bindable variables, as DataBinderMapperImpl numbers them. */
public class BR {
    /**
     * 0 is the id data binding uses to mean that every property changed.
     */
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int bg = 2;
    public static final int checked = 3;
    public static final int creation = 4;
    public static final int enable = 5;
    public static final int icon = 6;
    public static final int label = 7;
    public static final int onUpgradeMembershipListener = 8;
    public static final int pickImg = 9;
    public static final int resolution = 10;
    public static final int sampleCount = 11;
    public static final int selected = 12;
    public static final int shareVM = 13;
    public static final int state = 14;
    public static final int task = 15;
    public static final int timeLeft = 16;
    public static final int type = 17;
    public static final int vip = 18;
    public static final int vm = 19;
}

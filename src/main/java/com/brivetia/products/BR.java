package com.brivetia.products;

/** The ids of the products module's bindable variables, as DataBinderMapperImpl numbers them. */
public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int canBuy = 2;
    public static final int order = 3;
    public static final int userInfo = 4;
    public static final int vm = 5;
}

/*
 * Copies the dp30 and dp40 ids from R.dimen into mutable static fields at class initialization.
 */
package com.brivetia.products;

public abstract class DimenRes {
    public static int dp30 = R.dimen.dp30;
    public static int dp40 = R.dimen.dp40;
}

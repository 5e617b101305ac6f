/*
 * Six compile-time int constants, inlined into callers, so a changed value needs every caller
 * recompiled.
 */
package com.brivetia.products;

public abstract class PlanLimits {

    public final static int none = 0;
    public final static int twentyTwo = 22;
    public final static int three = 3;
    public final static int one = 1;
    public final static int ten = 10;
    public final static int twenty = 20;
}

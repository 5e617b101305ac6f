package com.brivetia.upgrade;

/**
 * Holds view ids as non-final static ints, so code that uses them reads them at run time instead
 * of inlining them.
 */
public abstract class UpgradeViewIds {
    public static int clCard = 2131362112;
    public static int ivClose = 2131362557;
    public static int ivRocket = 2131362680;
    public static int line = 2131362803;
    public static int tvDesc = 2131363592;
    public static int tvSize = 2131363763;
    public static int tvTitle = 2131363813;
}

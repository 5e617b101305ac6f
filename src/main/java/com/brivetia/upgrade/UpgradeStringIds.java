package com.brivetia.upgrade;

/**
 * Holds string resource ids as non-final static ints, read at run time rather than inlined as
 * constants.
 */
public abstract class UpgradeStringIds {
    public static int u_btn_cancel = 2132018593;
    public static int u_btn_download = 2132018594;
    public static int u_btn_upgrade = 2132018595;
    public static int u_desc = 2132018596;
    public static int u_size = 2132018597;
    public static int u_title = 2132018598;
}

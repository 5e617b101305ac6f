/*
 * Holds view id values as public static ints, one per view name, so code can refer to these views
 * by name.
 */
package com.brivetia;

/**
 * included id list.
 */
public abstract class ViewIds {
	/**
	 * The fields are not final, so each read happens at runtime instead of being inlined, and any
	 * code can reassign them.
	 */
	public static int btnAccept = 0x7f0a00cf;
	public static int btnNotAccept = 0x7f0a00e4;
	public static int content = 0x7f0a017b;
	public static int divider = 0x7f0a01c9;
	public static int fabCreate = 0x7f0a0241;
	public static int flMainContent = 0x7f0a026b;
	public static int flMainTab3 = 0x7f0a026c;
	public static int fl_root_privacy = 0x7f0a027d;
	public static int ivMainTab3 = 0x7f0a0343;
	public static int nsScrollView = 0x7f0a04bf;
	public static int pbMainTab3 = 0x7f0a04ee;
	public static int tab = 0x7f0a065a;
	public static int title = 0x7f0a069e;
	public static int tvMainTab0 = 0x7f0a0742;
	public static int tvMainTab1 = 0x7f0a0743;
	public static int tvMainTab2 = 0x7f0a0744;
	public static int tvMainTab3Num = 0x7f0a0745;
	public static int tvMainTab4 = 0x7f0a0746;
}

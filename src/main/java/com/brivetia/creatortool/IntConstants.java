/*
 * Holds integer constants named valueN, where each N equals the stored value; for example, value12
 * is 12. They are static final ints set by constant expressions, so the compiler copies each
 * number into the code that uses it. Changing one here takes effect only after its callers are
 * recompiled.
 */
package com.brivetia.creatortool;

/**
 * Integer constants of the module.
 */
public abstract class IntConstants {
  public static final int value0 = 0;
  public static final int value12 = 12;
  public static final int value15 = 15;
  public static final int value6 = 6;
  public static final int value14 = 14;
  public static final int value17 = 17;
  public static final int value18 = 18;
  public static final int value16 = 16;
  public static final int value13 = 13;
  public static final int value11 = 11;
  public static final int value19 = 19;
  public static final int value7 = 7;
  public static final int value2 = 2;
  public static final int value21 = 21;
  public static final int value1 = 1;
  public static final int value4 = 4;
  public static final int value5 = 5;
  public static final int value22 = 22;
  public static final int value8 = 8;
  public static final int value9 = 9;
}

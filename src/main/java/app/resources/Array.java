/*
 * Integer resource ids for six array resources, two feed_back_ and four p_ entries, with
 * consecutive values.
 */
package app.resources;

public abstract class Array {

  public static int feed_back_contravene = 2130903056;

  public static int feed_back_unexpected = 2130903057;

  public static int p_equity_premium = 2130903058;

  public static int p_equity_standard = 2130903059;

  public static int p_equity_ultimate = 2130903060;

  public static int p_unsupported = 2130903061;
}

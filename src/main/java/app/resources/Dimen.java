/*
 * Integer resource ids for five time_selector dimensions: corner radii, item gap, padding and
 * selected border width.
 */
package app.resources;

public abstract class Dimen {

  public static int time_selector_corner_radius = 2131166057;

  public static int time_selector_item_corner_radius = 2131166058;

  public static int time_selector_item_gap = 2131166059;

  public static int time_selector_padding = 2131166060;

  public static int time_selector_selected_border_width = 2131166061;
}

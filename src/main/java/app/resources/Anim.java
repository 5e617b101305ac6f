/*
 * Integer resource ids for eight slide animations, entering and leaving in each of four
 * directions, with consecutive values.
 */
package app.resources;

public abstract class Anim {

  public static int slide_in_down = 2130772053;

  public static int slide_in_left = 2130772054;

  public static int slide_in_right = 2130772055;

  public static int slide_in_up = 2130772056;

  public static int slide_out_down = 2130772057;

  public static int slide_out_left = 2130772058;

  public static int slide_out_right = 2130772059;

  public static int slide_out_up = 2130772060;
}

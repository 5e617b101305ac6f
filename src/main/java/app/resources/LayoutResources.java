package app.resources;

/**
 * Integer resource ids for three layouts, including an external-link webview activity.
 */
public abstract class LayoutResources {

  public static int activity_external_link_webview = 2131558448;

  public static int empty_item = 2131558561;

  public static int skeleton_grid_card = 2131558902;
}

package app.resources;

/**
 * Integer view id constants for four views, including a toolbar and webView.
 */
public abstract class Id {

  public static int ivLabelIcon = 2131362607;

  public static int toolbar = 2131363499;

  public static int tvTips = 2131363812;

  public static int webView = 2131363994;
}

/*
 * Keeps layout resource ids as static int fields; each binding class's inflate method reads one of
 * them.
 */
package com.brivetia.inspiration;

/**
 * Layout resource ids of this module, referable by name.
 */
public abstract class InspirationLayouts {
  /**
   * Inflated by ActivityShortFilmBinding, whose root must be a LinearLayout.
   */
  public static int activity_short_film = 2131558458;

  /**
   * Inflated by ActivitySubjectBinding; the layout must contain a fragment container and a
   * toolbar.
   */
  public static int activity_subject = 2131558459;

  /**
   * FragmentInspirationHolderBinding expects a ConstraintLayout root in this layout.
   */
  public static int fragment_inspiration_holder = 2131558604;

  /**
   * Inflated by FragmentInspirationListBinding; the root must be a LinearLayout.
   */
  public static int fragment_inspiration_list = 2131558605;

  public static int fragment_inspiration_root = 2131558606;

  public static int fragment_square_root = 2131558642;

  public static int fragment_subject_list = 2131558643;

  public static int fragment_subject_root = 2131558644;

  public static int item_hot_video = 2131558702;

  public static int item_inspiration_inspiration = 2131558705;

  public static int item_inspiration_inspiration_skeleton = 2131558706;

  public static int item_inspiration_marketing_card = 2131558707;

  public static int item_inspiration_short_film_skeleton = 2131558708;

  public static int item_inspiration_tutorials = 2131558709;

  public static int item_sub_reference = 2131558730;

  public static int item_subject_with_create = 2131558731;

  public static int item_trending_page = 2131558739;

  public static int layout_inspiration_marketing_banner_container = 2131558767;
}

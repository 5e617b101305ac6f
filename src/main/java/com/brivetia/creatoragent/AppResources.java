/*
 * Static, non-final int fields hold resource ids for the creator-agent screens' images. Callers
 * pass these names wherever Android expects a drawable id. Because the fields are not final, any
 * code can reassign them.
 */
package com.brivetia.creatoragent;

/**
 * Drawable resource ids.
 */
public abstract class AppResources {
  public static int ic_close_toolbar = 2131231369;

  public static int ic_credit_activity_small = 2131231376;

  public static int ic_help = 2131231409;

  public static int ic_credits = 2131231377;

  public static int pic_subject_upload_guide = 2131231761;

  public static int pic_remix_dialog_bg = 2131231754;

  public static int pic_remix_ref_add = 2131231758;

  public static int pic_remix_ref_transfer = 2131231760;

  public static int pic_remix_ref_replace = 2131231759;
}

/*
 * Holds fifteen resource ids as non-final public static ints, read at runtime rather than inlined
 * into callers. The values are consecutive, 2130903040 to 2130903054 in declaration order.
 * c_idea_img_video is followed by its five numbered siblings and c_idea_ref_image by seven, and
 * default_vip_times takes the last value.
 */
package com.brivetia.creatortool;

/**
 * Array resource ids of the module.
 */

public abstract class MiscResourceIds {
  public static int c_idea_img_video = 2130903040;
  public static int c_idea_img_video_1 = 2130903041;
  public static int c_idea_img_video_2 = 2130903042;
  public static int c_idea_img_video_3 = 2130903043;
  public static int c_idea_img_video_4 = 2130903044;
  public static int c_idea_img_video_5 = 2130903045;
  public static int c_idea_ref_image = 2130903046;
  public static int c_idea_ref_image_pic_1 = 2130903047;
  public static int c_idea_ref_image_pic_2 = 2130903048;
  public static int c_idea_ref_image_pic_3 = 2130903049;
  public static int c_idea_ref_image_pic_4 = 2130903050;
  public static int c_idea_ref_image_pic_5 = 2130903051;
  public static int c_idea_ref_image_pic_6 = 2130903052;
  public static int c_idea_ref_image_pic_7 = 2130903053;
  public static int default_vip_times = 2130903054;
}

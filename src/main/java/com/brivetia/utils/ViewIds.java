/*
 * Holds public static int view ids that the binding classes pass to findChildViewById, such as
 * tvMessage and login_button. The fields are not final, so each lookup reads the current value.
 */
package com.brivetia.utils;

public abstract class ViewIds {

  public static int login_button = 2131362897;

  public static int password_input = 2131363047;

  public static int retry_button = 2131363135;

  public static int retry_image = 2131363136;

  public static int retry_message = 2131363137;

  public static int tag_id_trigger_delay = 2131363435;

  public static int tag_id_trigger_last_time = 2131363436;

  public static int tvMessage = 2131363658;

  public static int tvTitle = 2131363813;

  public static int username_input = 2131363933;
}

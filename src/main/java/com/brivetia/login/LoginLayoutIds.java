/*
 * Holds resource ids for the login package's dialog and fragment layouts as static ints,
 * referenced by name.
 */
package com.brivetia.login;

public abstract class LoginLayoutIds {
  public static int dialog_login_agreement = 2131558535;

  public static int dialog_login_fast = 2131558536;

  public static int fragment_invitation_code = 2131558607;

  public static int fragment_login_phone = 2131558609;

  public static int fragment_login_verification_code = 2131558610;
}

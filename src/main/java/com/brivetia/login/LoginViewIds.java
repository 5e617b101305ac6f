/*
 * Holds resource ids for views in the login layouts, one static int per view name, for use in
 * lookups such as findViewById. A view is found only when the id here matches the one assigned in
 * the inflated layout.
 */
package com.brivetia.login;

/**
 * Declared abstract, so it cannot be instantiated directly; its fields are read statically.
 */
public abstract class LoginViewIds {
  public static int btnGetCode = 2131362014;

  public static int clRoot = 2131362135;

  public static int etInput = 2131362302;

  public static int etLoginPhone = 2131362303;

  public static int ivClose = 2131362557;

  public static int ivLogo = 2131362620;

  public static int ivPrivacy = 2131362650;

  public static int llInputBox = 2131362827;

  public static int llPrivacy = 2131362843;

  public static int number = 2131363010;

  public static int numberPassword = 2131363011;

  public static int statusBarView = 2131363387;

  public static int text = 2131363457;

  public static int textPassword = 2131363460;

  public static int tvConsent = 2131363563;

  public static int tvContent = 2131363564;

  public static int tvGetCode = 2131363619;

  public static int tvInvitationCode = 2131363629;

  public static int tvNoConsent = 2131363674;

  public static int tvPrivacy = 2131363704;

  public static int tvPrivacyPolicy = 2131363705;

  public static int tvTermsOfService = 2131363807;

  public static int tvTitle = 2131363813;

  public static int tvVerificationCode = 2131363828;

  public static int tvVerificationCodeTitle = 2131363829;

  public static int tvVerificationDesc = 2131363830;

  public static int vcvVerificationCode = 2131363939;
}

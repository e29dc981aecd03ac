/*
 * Holds fixed relative path strings under a shared "passport/" root as static constants; the class
 * is final, and its shared instance carries no state of its own.
 */
package com.yandex.passport.delivery;

public final class PassportPaths {
  public final static PassportPaths instance = new PassportPaths();
  public static final String authSdkPath = "passport/authsdk";
  public static final String settingsPath = "passport/settings";
  public static final String autologinPath = "passport/autologin";
  public static final String legacyAmPath = "passport/legacy_am";
  public static final String socialApplicationBindPath = "passport/social_application_bind";
  public static final String suspiciousEnterPath = "passport/suspicious_enter";
  public static final String turboappPath = "passport/turboapp";
}

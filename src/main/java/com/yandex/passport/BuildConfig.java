package com.yandex.passport;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.yandex.passport";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 715001762;
  public static final String versionName = "7.15.0";
  public static final String appUuid = "00000000-0000-0000-0000-000000000000";
  public static final String passportKeyHash = "HanLri3MxqWNbJR76UzbtzPWXaTRdw+hSlNky0oo60k=";
  public static final String firstPackageName = "com.edadeal.android";
  public static final String firstPackageKeyHash = "Ucyt+WfG7scFrG9ix/DZjXnG3IJ9xqlHqcHBWZfJRC0=";
  public static final String secondPackageName = "ru.kinopoisk";
  public static final String secondPackageKeyHash = "bmQ8wpHeuihpnDrkPvnJoa7NZi0UUtd473a2MH7txIU=";
  public static final String thirdKeyHash = "rKQF3tiyXLLoxtppQl0rQwfQh8Enb8Bq1ZQnMczFHbo=";
}

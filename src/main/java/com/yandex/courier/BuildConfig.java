package com.yandex.courier;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yandex.courier";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 269;
  public static final String VERSION_NAME = "0.76.2";
}

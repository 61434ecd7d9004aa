package com.meldator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meldator";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 21004;
  public static final String VERSION_NAME = "2.1.4";
  public static final boolean LOG_DEBUG = false;
}

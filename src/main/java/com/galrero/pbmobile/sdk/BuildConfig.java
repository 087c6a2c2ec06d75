package com.galrero.pbmobile.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.mobiletrade";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "examplebroker";
  public static final int VERSION_CODE = 731700;
  public static final String VERSION_NAME = "7.3.17.0";
}

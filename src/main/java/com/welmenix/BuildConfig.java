package com.welmenix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calltek.welmenix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "welmenix";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.25";
  public static final String SERVER_URL = "https://api.server.example/NursingApi_V6/";
}

package com.elrovik.translator.dog.translate.free.prank;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrovik.translator.dog.translate.free.prank";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "52.0";
}

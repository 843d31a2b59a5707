package com.ixranix.frames.collage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixranix.frames.collage.collage1";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "collage1";
  public static final int VERSION_CODE = 1907081907;
  public static final String VERSION_NAME = "1.6";
}

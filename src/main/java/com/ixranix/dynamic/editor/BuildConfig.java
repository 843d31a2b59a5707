package com.ixranix.dynamic.editor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixranix.dynamic.editor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "collage1";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}

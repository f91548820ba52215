/*
 * Compile-time constants for this build: a release, non-debug build of the coolmarket flavor,
 * version 1.0.0, with logging switched off.
 */
package com.drarara.mobile.ncp;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drarara.qhus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "coolmarket";
  public static final int VERSION_CODE = 10100101;
  public static final String VERSION_NAME = "1.0.0";

  public static final boolean LOG_ENABLED = false;
}

/*
 * Holds the custom permission names for three push channels, nested in Permission so callers write
 * PushPermissions.Permission and the constant name.
 */
package com.drarara.mobile.ncp;

public final class PushPermissions {
  public static final class Permission {
  			public static final String JPUSH_MESSAGE = "com.drarara.qhus.permission.JPUSH_MESSAGE";
  			public static final String MIPUSH_RECEIVE = "com.drarara.qhus.permission.MIPUSH_RECEIVE";
  			public static final String C2D_MESSAGE = "com.drarara.qhus.permission.C2D_MESSAGE";
    
  }
}

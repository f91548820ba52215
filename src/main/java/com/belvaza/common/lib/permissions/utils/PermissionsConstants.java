/*
 * Holds permission groups as arrays. PERMISSIONS pairs fine and coarse location so that both are
 * checked or requested together.
 */
package com.belvaza.common.lib.permissions.utils;

import android.Manifest;

/**
 * 应用常用的权限组
 */
public final class PermissionsConstants {

	/** 定位所需权限 */
	public static final String[] PERMISSIONS = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	private PermissionsConstants() {
	}
}

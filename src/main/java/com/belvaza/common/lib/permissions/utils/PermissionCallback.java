/*
 * Receives runtime permission outcomes as arrays of permission names.
 */
package com.belvaza.common.lib.permissions.utils;

import android.support.annotation.NonNull;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {
	void permissionGranted(@NonNull String[] permission);

	void permissionDenied(@NonNull String[] permission);
}

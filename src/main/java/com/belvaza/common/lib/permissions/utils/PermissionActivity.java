/*
 * Makes the runtime permission request on behalf of PermissionsUtil. It asks for the permissions
 * in the intent and then removes the callback that PermissionsUtil stored under the intent's key.
 * It reports grant or denial and then finishes.
 */
package com.belvaza.common.lib.permissions.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明的权限申请页：申请后把结果交给 PermissionsUtil 登记的回调并关闭。
 */
public class PermissionActivity extends Activity {

	static final String EXTRA_KEY = "permission_key";
	static final String EXTRA_PERMISSIONS = "permissions";
	static final String EXTRA_TIP = "permission_tip";

	private static final int REQUEST_CODE = 64;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		// With no permissions in the intent, the activity finishes at once. No callback is
		// reached, and the one stored under the key stays in the map.
		if (permissions == null || permissions.length == 0) {
			finish();
			return;
		}
		// This check stops the request from being made again when the activity is recreated while
		// the system dialog is showing.
		if (savedInstanceState == null) {
			ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionCallback callback = PermissionsUtil.takeCallback(getIntent().getStringExtra(EXTRA_KEY));
		List<String> denied = new ArrayList<String>();
		// A permission counts as denied when its result is not granted or when grantResults is too
		// short to cover it. For example, permissions [A, B] with results [GRANTED] gives denied =
		// [B].
		for (int i = 0; i < permissions.length; i++) {
			if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permissions[i]);
			}
		}
		if (callback != null) {
			if (denied.isEmpty()) {
				// When everything is granted, the callback gets the full array it asked for. When
				// something is denied, it gets only the denied subset, after the tip toast if a
				// tip is set.
				callback.permissionGranted(permissions);
			} else {
				String tip = getIntent().getStringExtra(EXTRA_TIP);
				if (tip != null && tip.length() > 0) {
					Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
				}
				callback.permissionDenied(denied.toArray(new String[denied.size()]));
			}
		}
		finish();
	}
}

/*
 * Checks both paths of PermissionsUtil.requestPermissions against a Recorder callback that logs
 * which of its methods ran. With camera granted on the shadow application, the callback must get
 * one granted call. With camera and audio denied, a request activity is started instead. The test
 * builds that activity from the started intent and feeds its result handler one grant and one
 * denial. The callback must then get a single denied call listing only the refused permission.
 */
package com.belvaza.common.lib.permissions.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * A granted permission answers at once; otherwise the request page asks and reports the denied
 * ones to the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {

	/**
	 * Keeps the order of callback calls as words in events, and the array passed to the last
	 * denied call, so tests can compare them with toString and assertArrayEquals.
	 */
	static class Recorder implements PermissionCallback {
		final List<String> events = new ArrayList<String>();
		String[] denied;

		@Override
		public void permissionGranted(String[] permission) {
			events.add("granted");
		}

		@Override
		public void permissionDenied(String[] permission) {
			events.add("denied");
			denied = permission;
		}
	}

	@Test
	public void grantedAnswersAtOnce() {
		Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Recorder recorder = new Recorder();
		PermissionsUtil.requestPermissions(app, "需要相机", recorder, Manifest.permission.CAMERA);
		// Exactly one granted call, made before requestPermissions returns, since nothing is
		// polled or idled.
		assertEquals("[granted]", recorder.events.toString());
	}

	@Test
	public void deniedIsReportedThroughTheRequestPage() {
		Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		Recorder recorder = new Recorder();
		String[] asked = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
		PermissionsUtil.requestPermissions(app, "需要相机和录音", recorder, asked);

		// The denied case hands the asking to a started activity, so its intent is taken from the
		// shadow application and used to build that page.
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		Activity page = Robolectric.buildActivity(PermissionActivity.class, started).create().get();
		// The result is delivered by hand with request code 64; the grant results line up with
		// asked by index, so camera is granted and audio denied.
		page.onRequestPermissionsResult(64, asked,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertEquals("[denied]", recorder.events.toString());
		// Only the refused permission is passed on; the granted camera is left out of the denied
		// array.
		assertArrayEquals(new String[] { Manifest.permission.RECORD_AUDIO }, recorder.denied);
	}
}

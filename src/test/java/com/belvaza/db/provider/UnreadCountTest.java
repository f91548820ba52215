/*
 * Installs the unread-number provider and registers an UnreadCountObserver on its URI, with a
 * main-looper handler that counts wakeups. It then writes circle and chat counts through the
 * content resolver and drains the main looper. Finally it reads the counts back through the
 * observer's static getters.
 */
package com.belvaza.db.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Unread counts written to the provider are read back by kind, and every update wakes the
 * observers' handlers so the badges are recomputed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountTest {

	@Test
	public void updateStoresCountsAndNotifiesObservers() {
		// Registering the provider under its authority lets the resolver route the update calls to
		// it.
		Robolectric.setupContentProvider(NoReadNumberContentProvider.class, NoReadNumberContentProvider.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		final int[] wakeups = new int[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				wakeups[0]++;
			}
		};
		resolver.registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, new UnreadCountObserver(handler));

		ContentValues values = new ContentValues();
		values.put(UnreadCountObserver.KEY_CIRCLE, 3);
		// The chat count goes in as the string "5" and must still read back as the number 5.
		values.put(UnreadCountObserver.KEY_CHAT, "5");
		resolver.update(NoReadNumberContentProvider.CONTENT_URI, values, null, null);
		// A second update with no values must leave the counts from the first one in place.
		resolver.update(NoReadNumberContentProvider.CONTENT_URI, new ContentValues(), null, null);
		// The handler runs on the main looper, so idling it delivers any queued messages before
		// the checks.
		ShadowLooper.idleMainLooper();

		assertEquals(3, UnreadCountObserver.getCircleUnreadCount());
		assertEquals(5, UnreadCountObserver.getChatUnreadCount());
		// The hidden circle count was never written, so it reads as 0.
		assertEquals(0, UnreadCountObserver.getHiddenCircleCount());
		// Only at least one wakeup is required, so the test does not fix how many messages two
		// updates produce.
		assertEquals(true, wakeups[0] >= 1);
	}
}

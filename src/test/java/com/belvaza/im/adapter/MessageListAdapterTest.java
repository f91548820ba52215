/*
 * Exercises one conversation list adapter end to end: it loads two conversations, builds a row,
 * opens that row's menu and deletes from it, then removes items and clears the list. Positions
 * count the header, so the second conversation sits at position 2, and the count is the list size
 * plus one.
 */
package com.belvaza.im.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.drarara.mobile.ncp.im.entities.MessageInfo;
import com.drarara.qhus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent-conversation list: row 0 is the menu header, conversations follow; a row's delete
 * menu opens from its "more" button and deleting reports the row's position.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

	private static MessageInfo info(String name) {
		MessageInfo m = new MessageInfo();
		m.setCharter(name);
		m.setMsg("hi " + name);
		return m;
	}

	@Test
	public void headerStaysFirstAndDeleteReportsPosition() {
		MessageListAdapter adapter = new MessageListAdapter(RuntimeEnvironment.getApplication());
		List<MessageInfo> items = new ArrayList<MessageInfo>();
		items.add(info("a"));
		items.add(info("b"));
		adapter.setItems(items);
		// Two conversations plus the header give 3, and header rows and conversation rows are the
		// two view types.
		assertEquals(3, adapter.getCount());
		assertEquals(2, adapter.getViewTypeCount());
		// assertSame shows the adapter holds the caller's own objects, each shifted one place by
		// the header.
		assertSame(items.get(1), adapter.getItems().get(2));

		// A one-element array lets the anonymous listener record the position; -1 means no delete
		// was reported.
		final int[] deleted = { -1 };
		adapter.setActionListener(new MessageListAdapter.MessageActionListener() {
			@Override
			public void onCall(String phone) {
			}

			@Override
			public void onDeleteClick(int position, MessageInfo messageInfo) {
				deleted[0] = position;
			}
		});
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View row = adapter.getView(2, null, parent);
		assertEquals(View.GONE, row.findViewById(R.id.btn_delete).getVisibility());
		row.findViewById(R.id.btn_more).performClick();
		assertTrue(adapter.isMenuOpen(2));
		// Rebinding the same row after the menu opened is what shows the delete button, which was
		// hidden at first.
		row = adapter.getView(2, row, parent);
		row.findViewById(R.id.btn_delete).performClick();
		assertEquals(2, deleted[0]);

		// The header stays, so the count ends at 2 after both removals, and no menu is left open
		// at position 2.
		adapter.removeItem(2);
		adapter.removeItem(0);
		assertEquals(2, adapter.getCount());
		assertFalse(adapter.isMenuOpen(2));

		adapter.setItems(null);
		assertEquals(1, adapter.getCount());
	}
}

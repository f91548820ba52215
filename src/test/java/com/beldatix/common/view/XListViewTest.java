package com.beldatix.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "more" footer asks the listener once per load; a load in progress is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	@Test
	public void footerLoadsMoreOncePerLoad() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a" }));
		final int[] loads = new int[1];
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loads[0]++;
			}
		});

		list.getFooterView().performClick();
		assertEquals("load is disabled until enabled", 0, loads[0]);

		list.setPullLoadEnable(true);
		list.getFooterView().performClick();
		list.getFooterView().performClick();
		assertEquals(1, loads[0]);

		list.stopLoadMore();
		list.getFooterView().performClick();
		assertEquals(2, loads[0]);
	}

	@Test
	public void emptyTextShowsInItsViewOrElseInTheFooter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));

		list.showEmptyText("空");
		assertEquals("空", list.getFooterView().getText().toString());
		assertEquals(View.VISIBLE, list.getFooterView().getVisibility());

		TextView empty = new TextView(activity);
		list.setEmptyTextView(empty);
		list.showEmptyText("没有内容");
		assertEquals("没有内容", empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
		list.hideEmptyText();
		assertEquals(View.GONE, empty.getVisibility());
	}
}

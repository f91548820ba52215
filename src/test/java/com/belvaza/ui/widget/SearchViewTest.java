package com.belvaza.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The search box passes every change on and reports when the search is emptied. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchViewTest {

    @Test
    public void typingSearchesAndClearingClosesTheSearch() {
        SearchView searchView = new SearchView(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<String>();
        searchView.setOnSearchListener(new SearchView.OnQueryChangedListener() {
            @Override
            public void onQueryChanged(String query) {
                events.add("query:" + query);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnSearchClosedListener() {
            @Override
            public void onSearchClosed() {
                events.add("closed");
            }
        });
        searchView.setOnClearListener(new SearchView.OnClearListener() {
            @Override
            public void onClear() {
                events.add("cleared");
            }
        });

        searchView.getEditText().setText("青海");
        assertEquals(View.VISIBLE, searchView.clearView.getVisibility());
        searchView.clearView.performClick();

        assertEquals("", searchView.getEditText().getText().toString());
        assertEquals(View.GONE, searchView.clearView.getVisibility());
        assertEquals("query:青海", events.get(0));
        assertEquals("query:", events.get(1));
        assertEquals("closed", events.get(2));
        assertTrue(events.get(events.size() - 1).equals("cleared"));
    }
}

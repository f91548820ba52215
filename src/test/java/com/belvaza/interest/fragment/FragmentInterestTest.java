package com.belvaza.interest.fragment;

import static com.belvaza.interest.CircleTestSupport.logIn;
import static com.belvaza.interest.CircleTestSupport.texts;
import static com.belvaza.interest.CircleTestSupport.toastText;
import static com.belvaza.interest.CircleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.widget.HotInterestItemWidget;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The interest tab of the circle page: the circles I am in, then the hot circles. */
@RunWith(RobolectricTestRunner.class)
public class FragmentInterestTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void showsMyCirclesAndHotCircles() throws Exception {
        campus.server().addAccount("13900000001", "secret1", "张三");
        campus.server().addAccount("13900000002", "secret2", "李四");
        campus.server().addCircle("13900000001", "摄影社");
        long hot = campus.server().addCircle("13900000002", "篮球队");
        logIn("139 0000 0001", "secret1");

        FragmentInterest fragment = open();
        Activity host = fragment.getActivity();
        ListAdapter adapter = fragment.adapter;
        // Row 0 is the search row, row 1 my circle, the last row the hot circles.
        assertTrue(texts(adapter.getView(1, null, fragment.listView)).contains("摄影社"));
        View hotRow = adapter.getView(adapter.getCount() - 1, null, fragment.listView);
        assertTrue(texts(hotRow).toString(), texts(hotRow).contains("篮球队"));
        assertNull(toastText());

        // A hot circle opens its home page.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the login's next screen: not this job's
        }
        hotItem(hotRow, "篮球队").performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(InterestHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(hot, next.getLongExtra(InterestHomeActivity.EXTRA_INTEREST_ID, 0));
    }

    @Test
    public void moreRowLoadsTheNextPageOfMyCircles() throws Exception {
        campus.server().addAccount("13900000001", "secret1", "张三");
        for (String name : new String[] {"一圈", "二圈", "三圈", "四圈"}) {
            campus.server().addCircle("13900000001", name);
        }
        logIn("139 0000 0001", "secret1");
        final FragmentInterest fragment = open();
        // A page holds three of my circles; the third row carries the "more" footer.
        assertEquals(3, fragment.adapter.getMyInterestCount());
        View third = fragment.adapter.getView(3, null, fragment.listView);
        third.findViewById(R.id.view_footer).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.adapter.getMyInterestCount() == 4 && fragment.currentPage == 2;
            }
        }));
        assertTrue(texts(fragment.adapter.getView(4, null, fragment.listView)).contains("四圈"));
        // The short last page takes the footer away.
        assertEquals(View.GONE, fragment.adapter.getView(4, null, fragment.listView)
                .findViewById(R.id.view_footer).getVisibility());
    }

    /** The interest tab, with its first load (my circles, then the hot ones) done. */
    private static FragmentInterest open() throws Exception {
        // Hosted alone: its own host, the circle page FragmentBbs, needs the home screen (IndexActivity).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final FragmentInterest fragment = new FragmentInterest();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return fragment.adapter.getHotRowCount() > 0 && !fragment.listView.isRefreshing();
            }
        }));
        return fragment;
    }

    private static View hotItem(View view, String name) {
        if (view instanceof HotInterestItemWidget && texts(view).contains(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = hotItem(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.belvaza.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Touching the index bar picks the letter under the finger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideBarTest {

    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5f, y, 0);
    }

    @Test
    public void touchSelectsTheLetterAndShowsItWhileTheFingerIsDown() {
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication());
        sideBar.layout(0, 0, 20, 270);
        TextView dialog = new TextView(RuntimeEnvironment.getApplication());
        dialog.setVisibility(View.GONE);
        sideBar.setTextView(dialog);
        final List<String> letters = new ArrayList<String>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterSelectedListener() {
            @Override
            public void onLetterSelected(String letter) {
                letters.add(letter);
            }
        });

        // 27 letters over 270 px: 10 px each, so y = 25 is the third letter.
        sideBar.onTouchEvent(event(MotionEvent.ACTION_DOWN, 25f));
        sideBar.onTouchEvent(event(MotionEvent.ACTION_MOVE, 27f));
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("C", dialog.getText().toString());
        sideBar.onTouchEvent(event(MotionEvent.ACTION_MOVE, 265f));
        sideBar.onTouchEvent(event(MotionEvent.ACTION_UP, 265f));

        assertEquals(2, letters.size());
        assertEquals("C", letters.get(0));
        assertEquals("#", letters.get(1));
        assertEquals(View.GONE, dialog.getVisibility());
    }
}

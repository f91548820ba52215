package com.belvaza.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.belvaza.ui.widget.textview.LinkMode;
import com.belvaza.ui.widget.textview.LinkedTextView;
import com.belvaza.ui.widget.textview.OnLinkClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Chat text: anchors show their label and web addresses become links; a tap reports the address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkedTextViewTest {

    @Test
    public void anchorsAndAddressesBecomeClickableLinks() {
        LinkedTextView view = new LinkedTextView(RuntimeEnvironment.getApplication());
        view.setLinkModes(LinkMode.MODE_URL, LinkMode.MODE_LABEL_A);
        final List<String> clicks = new ArrayList<String>();
        view.setOnLinkClickListener(new OnLinkClickListener() {
            @Override
            public void onLinkClick(LinkMode mode, String link) {
                clicks.add(mode + " " + link);
            }
        });

        view.setText("看<a href=\"http://campus.example/a\">通知</a>和 http://campus.example/b");

        assertEquals("看通知和 http://campus.example/b", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(view);
        }
        assertEquals(2, clicks.size());
        assertEquals(true, clicks.contains("MODE_LABEL_A http://campus.example/a"));
        assertEquals(true, clicks.contains("MODE_URL http://campus.example/b"));
    }

    @Test
    public void withoutModesTheTextStaysPlain() {
        LinkedTextView view = new LinkedTextView(RuntimeEnvironment.getApplication());
        view.setText("<a href=\"x\">y</a>");
        assertEquals("<a href=\"x\">y</a>", view.getText().toString());
    }
}

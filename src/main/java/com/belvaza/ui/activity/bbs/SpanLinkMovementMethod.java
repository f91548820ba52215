/*
 * Gives ColorClickableSpan links a pressed state while they are touched, and passes a click on to
 * LinkMovementMethod only when the finger is lifted on the span it went down on.
 */
package com.belvaza.ui.activity.bbs;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belvaza.ui.widget.ColorClickableSpan;

public class SpanLinkMovementMethod
        extends LinkMovementMethod {

    /**
     * The span pressed by the last down event, or null; it is reset on every up or cancel event.
     */
    private ColorClickableSpan selectedSpan;

    /**
     * Maps the touch point into text coordinates by removing the padding and adding the scroll.
     * For example, x=50 with left padding 10 and scrollX 0 gives 40. It then finds the line, then
     * the character offset, and returns the first ColorClickableSpan covering that offset. Offsets
     * at or past the text end return null.
     */
    private ColorClickableSpan findSpanAt(TextView textView, Spannable text, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = textView.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), (float) x);
        ColorClickableSpan found = null;
        if (offset < text.length()) {
            ColorClickableSpan[] spans = text
                    .getSpans(offset, offset, ColorClickableSpan.class);
            if (spans.length > 0) {
                found = spans[0];
            }
        }
        return found;
    }

    // Always consumes the touch; the pressed span is released once the finger leaves it.
    @Override
    public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent event) {
        // 0 is ACTION_DOWN: the touched span is pressed and its range is selected.
        if (event.getAction() == 0) {
            this.selectedSpan = findSpanAt(textView, text, event);
            if (this.selectedSpan != null) {
                this.selectedSpan.setPressed(true);
                Selection.setSelection(text, text.getSpanStart(this.selectedSpan),
                                       text.getSpanEnd(this.selectedSpan));
            }
        } else if (event.getAction() == 2) {
            ColorClickableSpan span = findSpanAt(textView, text, event);
            // 2 is ACTION_MOVE: moving onto a different span, or off any span, releases the
            // pressed one.
            if (!(this.selectedSpan == null || span == this.selectedSpan)) {
                this.selectedSpan.setPressed(false);
                this.selectedSpan = null;
                Selection.removeSelection(text);
            }
        } else {
            if (this.selectedSpan != null) {
                this.selectedSpan.setPressed(false);
                // Only a still-pressed span reaches LinkMovementMethod, which fires the span's
                // click on ACTION_UP.
                super.onTouchEvent(textView, text, event);
            }
            this.selectedSpan = null;
            Selection.removeSelection(text);
        }
        return true;
    }
}

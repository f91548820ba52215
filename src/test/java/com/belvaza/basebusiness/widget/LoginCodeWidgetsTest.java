/*
 * Tests the two code widgets outside the login screen, inside a bare Activity. The first test
 * wires a NumberKeyBoardWidget to a VerificationCodeWidget as the screen does. A RecordingListener
 * keeps the box index that the code widget reports; each number key appends to box index - 1, and
 * delete asks the code widget to remove at that index. The second test drives
 * SendValidationCodeWidget's countdown on the main looper's clock, checking that it is still
 * counting at 30 s and is done by 61 s.
 */
package com.belvaza.basebusiness.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The login screen's code entry: digits typed on the number pad fill the code boxes and hand the
 * whole code over; the send button counts down and may send again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeWidgetsTest {

    /**
     * Records each full code handed over and tracks the 1-based box index the widget reports;
     * index starts at 1, so the first key lands in box 0 before any report.
     */
    static class RecordingListener implements VerificationCodeWidget.VerificationCodeListener {
        final List<String> codes = new ArrayList<String>();
        int index = 1;

        @Override
        public void onInputFocused() {
        }

        @Override
        public void onInputUnfocused() {
        }

        @Override
        public void onCodeInput(String code) {
            codes.add(code);
        }

        @Override
        public void onCodeComplete() {
        }

        @Override
        public void onCodeIndexChanged(int index) {
            // The keyboard handler reads this value to pick the box for the next key.
            this.index = index;
        }
    }

    @Test
    public void numberPadFillsCodeBoxesAndHandsOverTheCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final VerificationCodeWidget codeWidget = new VerificationCodeWidget(activity);
        final RecordingListener listener = new RecordingListener();
        codeWidget.setVerificationCodeListener(listener);
        NumberKeyBoardWidget keyboard = new NumberKeyBoardWidget(activity);
        // As on the login screen: each key goes into the box the code widget points at.
        keyboard.setKeyBoardListener(new NumberKeyBoardWidget.KeyBoardListener() {
            @Override
            public void onNumber(int number) {
                // The index is 1-based, hence the - 1.
                EditText box = codeWidget.getCodeInputs().get(listener.index - 1);
                box.getEditableText().append(String.valueOf(number));
            }

            @Override
            public void onDelete() {
                // deleteCode takes the same 1-based index unchanged.
                codeWidget.deleteCode(listener.index);
            }
        });

        press(keyboard, "1");
        press(keyboard, "2");
        // Delete removes the last digit: 1, 2, delete leaves "1", and the index must step back so
        // that 7, 3, 0 fill boxes 2 to 4 and give "1730".
        press(keyboard, "删除");
        assertEquals("1", codeWidget.getCode());
        press(keyboard, "7");
        press(keyboard, "3");
        press(keyboard, "0");

        assertEquals("1730", codeWidget.getCode());
        // Only the completed four-digit code is handed over, once; the partial entries above did
        // not fire onCodeInput.
        assertEquals(1, listener.codes.size());
        assertEquals("1730", listener.codes.get(0));

        // Clearing empties every box and must report index 1 again, ready for a new code.
        codeWidget.clearCode();
        assertTrue(codeWidget.isCodeEmpty());
        assertEquals(1, listener.index);
    }

    @Test
    public void sendButtonCountsDownThenAllowsSendingAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendValidationCodeWidget sendWidget = new SendValidationCodeWidget(activity);
        final int[] sends = new int[1];
        final boolean[] timedOut = new boolean[1];
        sendWidget.setSendClickListener(new SendValidationCodeWidget.SendClickListener() {
            @Override
            public void onSend() {
                sends[0]++;
            }
        });
        // The button is enabled explicitly so that the click reaches onSend.
        sendWidget.setSendEnabled(true);
        sendWidget.performClick();
        assertEquals(1, sends[0]);

        // The countdown is started by hand; the click alone is not relied on to start it.
        sendWidget.startCountdown(new SendValidationCodeWidget.TimeoutListener() {
            @Override
            public void onTimeout() {
                timedOut[0] = true;
            }
        });
        assertFalse(sendWidget.isEnabled());
        // Only the looper clock moves, so the countdown's posted ticks run without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(timedOut[0]);
        assertTrue(sendWidget.getSendText().endsWith("秒后重发"));

        // 30 + 31 = 61 s after the start, so the countdown is over, the timeout has fired and the
        // label reads 重新发送.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(timedOut[0]);
        assertEquals("重新发送", sendWidget.getSendText());
    }

    /**
     * Finds a key by its label across the keyboard's rows of TextViews and clicks it; an unknown
     * label fails the test instead of being skipped.
     */
    private static void press(NumberKeyBoardWidget keyboard, String key) {
        for (int row = 0; row < keyboard.getChildCount(); row++) {
            LinearLayout line = (LinearLayout) keyboard.getChildAt(row);
            for (int col = 0; col < line.getChildCount(); col++) {
                android.widget.TextView view = (android.widget.TextView) line.getChildAt(col);
                if (key.equals(view.getText().toString())) {
                    view.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no key " + key);
    }
}

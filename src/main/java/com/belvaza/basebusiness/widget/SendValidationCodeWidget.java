/*
 * Builds a clickable text button that reports taps to a SendClickListener and runs a 60-second
 * countdown with a CountDownTimer. startCountdown disables the button and shows the seconds left.
 * At the end it sets the text to "重新发送" and calls the TimeoutListener; it does not enable the
 * button again. cancelTimer stops a running countdown and restores the stored label. It also runs
 * when the view is detached.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "send code" button: once a code is sent it counts 60 seconds down and tells when the time
 * is up, so the code can be sent again.
 */
public class SendValidationCodeWidget extends LinearLayout {

    public interface SendClickListener {
        void onSend();
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    /**
     * Length of the countdown in milliseconds; the timer ticks once a second.
     */
    static final long COUNTDOWN_MILLIS = 60000L;

    TextView sendText;
    SendClickListener sendClickListener;
    CountDownTimer timer;
    /**
     * Text that cancelTimer restores; setSendText replaces it.
     */
    String label = "发送验证码";

    public SendValidationCodeWidget(Context context) {
        super(context);
        init();
    }

    public SendValidationCodeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        sendText = new TextView(getContext());
        sendText.setGravity(Gravity.CENTER);
        sendText.setText(label);
        addView(sendText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendClickListener != null) {
                    sendClickListener.onSend();
                }
            }
        });
        // The widget starts disabled, and a disabled view does not perform clicks, so onSend is
        // not called until setSendEnabled(true).
        setSendEnabled(false);
    }

    public void setSendClickListener(SendClickListener listener) {
        this.sendClickListener = listener;
    }

    public void setSendEnabled(boolean enabled) {
        setEnabled(enabled);
        sendText.setTextColor(enabled ? Color.rgb(0x2b, 0x8c, 0xf6) : Color.GRAY);
    }

    /**
     * Also stores the text as the label that cancelTimer shows again.
     */
    public void setSendText(String text) {
        label = text;
        sendText.setText(text);
    }

    public String getSendText() {
        return sendText.getText().toString();
    }

    /**
     * Shows the seconds left on the button; at the end the button reads "重新发送" and the
     * listener is told.
     */
    public void startCountdown(final TimeoutListener listener) {
        // Stops any earlier countdown so that two timers never write to the same text.
        cancelTimer();
        setSendEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 59400 ms left shows "59秒后重发".
                sendText.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Cleared before the text is reset, so a later cancelTimer finds no timer and
                // leaves "重新发送" in place.
                timer = null;
                setSendText("重新发送");
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        };
        timer.start();
    }

    /**
     * Does nothing when no countdown is running; otherwise the label comes back.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            sendText.setText(label);
        }
    }

    /**
     * Stops the timer so it no longer ticks into a view that has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}

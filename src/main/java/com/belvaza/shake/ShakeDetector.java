/*
 * Reports a shake when any accelerometer axis magnitude exceeds 15, vibrating once, then ignores
 * further shakes until startCooldown is called and its one-second thread re-enables triggering.
 */
package com.belvaza.shake;

import android.content.Context;
import android.hardware.SensorEvent;

/**
 * 摇一摇探测器
 */
public class ShakeDetector extends SensorDetector {
    private static final String TAG         = "Shake";
    private static final int    SHAKE_COUNT = 10;
    /**
     * Cleared by the first trigger; only ShakeCooldownThread sets it back.
     */
    boolean canTrigger = true;
    //阀值
    private int  thresholdX    = 15;
    private int  thresholdY    = 15;
    private int  thresholdZ    = 15;
    private long[] vibratePattern = {0, 300, 100, 300};

    public ShakeDetector(Context context) {
        super(context);
    }

    @Override
    protected boolean isTriggered(SensorEvent event) {
        float[] values = event.values;
        float valueX = values[0];
        float valueY = values[1];
        float valueZ = values[2];
        boolean triggered = Math.abs(valueX) > thresholdX || Math.abs
                (valueY) > thresholdY || Math.abs(valueZ) >
                thresholdZ;
        // Example: a reading of (3, -20, 9) exceeds the threshold on Y, so the first call returns
        // true; the same reading again returns false while canTrigger stays false.
        if (triggered && canTrigger) {
            canTrigger = false;
            // The pattern alternates wait and vibrate times in milliseconds; -1 plays it once
            // without repeating.
            vibrator.vibrate(vibratePattern, -1);
        } else {
            triggered = false;
        }
        return triggered;
    }

    /**
     * 开始冷却状态
     */
    public void startCooldown() {
        new ShakeCooldownThread(this).start();
    }
}

/*
 * Bridges sensor events to the detector: each reading is passed to isTriggered, and on true every
 * ShakeCallback in the detector's list is called in insertion order. Accuracy changes are ignored.
 */
package com.belvaza.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Iterator;

class SensorListener implements SensorEventListener {
    final SensorDetector detector;

    SensorListener(SensorDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (detector.isTriggered(event)) {
            Iterator<ShakeCallback> shakeReceivers = detector.listeners
                    .iterator();
            while (shakeReceivers.hasNext()) {
                ShakeCallback receiver = shakeReceivers.next();
                receiver.success();
            }
        }
    }
}

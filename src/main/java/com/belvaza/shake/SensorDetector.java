/*
 * Base for accelerometer-driven gesture detectors: start registers one shared SensorListener for
 * the default accelerometer at normal rate, and stop unregisters it. That listener asks the
 * subclass's isTriggered about each reading and, when it returns true, calls every registered
 * ShakeCallback. The listeners list is read directly by the listener, and the vibrator is obtained
 * here for subclasses to use.
 */
package com.belvaza.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

public abstract class SensorDetector {
    /**
     * Callbacks are invoked in the order they were added.
     */
    protected List<ShakeCallback> listeners = new ArrayList<ShakeCallback>();
    //传感器管理对象
    protected SensorManager sensorManager;
    protected Context       context;
    protected Vibrator      vibrator;

    /**
     * The same instance is used to register and unregister, so stop removes exactly what start
     * added.
     */
    private SensorEventListener sensorListener = new SensorListener(this);

    public SensorDetector(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context
                .SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context
                .VIBRATOR_SERVICE);
    }

    /**
     * 开始了传感器才会执行监听操作
     */
    public void start() {
        // Both start and stop do nothing when the sensor service is unavailable.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void addListener(ShakeCallback sensorListener) {
        this.listeners.add(sensorListener);
    }

    protected abstract boolean isTriggered(SensorEvent event);

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void removeListener(ShakeCallback listener) {
        this.listeners.remove(listener);
    }
}

/*
 * Keeps the accelerometer hookup in static fields. isSupported has to run first, because it stores
 * the SensorManager and the sensor that register and unregister use. isRegistered reports whether
 * a listener is currently attached.
 */
package com.tortavio.gunassault.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the accelerometer's readings to one ShakeListener at a time.
 */
public class SensorHelper {

    private static SensorManager sensorManager;
    private static Sensor accelerometer;
    private static SensorEventListener sensorEventListener;

    /**
     * Keeps the SensorManager and its accelerometer for register.
     */
    public static boolean isSupported(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // False when the device has no accelerometer, and register needs a true result here first.
        return accelerometer != null;
    }

    public static void register(final ShakeListener listener) {
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // The three axes are passed in the order of event.values: x, y, z.
                listener.onShake(event.values[0], event.values[1], event.values[2]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                listener.onAccuracyChanged(accuracy);
            }
        };
        sensorManager.registerListener(sensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public static boolean isRegistered() {
        return sensorEventListener != null;
    }

    public static void unregister() {
        sensorManager.unregisterListener(sensorEventListener);
        // Clearing the field is what turns isRegistered back to false.
        sensorEventListener = null;
    }
}

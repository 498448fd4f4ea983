/*
 * Receives accelerometer axes and accuracy changes that SensorHelper forwards.
 */
package com.tortavio.gunassault.sensor;

public interface ShakeListener {

    void onShake(float x, float y, float z);

    void onAccuracyChanged(float accuracy);
}

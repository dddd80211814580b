/*
 * Detects a shake from the three sensor values and reloads the current level at most once every 2
 * seconds. Each event updates acceleration magnitudes and a decaying shake value stored on the
 * activity.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeListener implements SensorEventListener {
    final MainActivity activity;

    ShakeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        activity.lastAcceleration = activity.currentAcceleration;
        activity.currentAcceleration = (float) Math.sqrt(x * x + y * y + z * z);
        // The shake value decays by 0.9 and adds the change in magnitude. Example: a shake of 10
        // and a jump of 7 give 9 + 7 = 16, which exceeds 15.
        activity.shakeAcceleration = activity.shakeAcceleration * 0.9f + (activity.currentAcceleration - activity.lastAcceleration);
        if (activity.shakeAcceleration > 15.0f && System.currentTimeMillis() - activity.lastEventTime > 2000L) {
            activity.lastEventTime = System.currentTimeMillis();
            activity.loadLevel();
        }
    }
}

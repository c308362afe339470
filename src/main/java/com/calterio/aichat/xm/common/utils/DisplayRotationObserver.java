package com.calterio.aichat.xm.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer readings are turned into display rotation in 90 degree steps, and only changes are
 * reported to the subclass.
 */
public abstract class DisplayRotationObserver implements SensorEventListener {
    private final SensorManager _SensorManager;
    private final Sensor _Sensor;
    private boolean _Started;
    private int _Rotation = 0;

    //<editor-fold desc="Implements SensorEventListener">
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // We don't care
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Don't bother continuing if there's no rotation to report.
        float X = event.values[0];
        float Y = event.values[1];
        float Z = event.values[2];
        float vNorm = (float) Math.sqrt(X * X + Y * Y + Z * Z);
        // A reading is skipped when gravity lies mostly along Z (at least 80% of its length), as
        // with a device lying flat, because X and Y then give no clear direction.
        if (Math.abs(Z) >= 0.80f * vNorm) return;

        // Compute rotation (in Android-space), apply offset, and normalize...
        double angle = Math.atan2(Y, X);
        // Example: X=0, Y=9.8 gives angle pi/2, so rotation is round(2*1.5)=3 and degrees are
        // 90*(4%4)=0. With X=9.8, Y=0 the result is 270.
        int rotation = (int) Math.round(2.0 * (angle / Math.PI + 1.0));
        int rotationDegrees = 90 * ((rotation + 1) % 4);  //[0, 90, 180, 270]

        // Report only if changed. No need to spam everyone else.
        if (rotationDegrees == _Rotation) return;
        _Rotation = rotationDegrees;
        onRotationChange(rotationDegrees);
    }
    //</editor-fold>

    //<editor-fold desc="Constructor">
    public DisplayRotationObserver(Context context) {
        _SensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        _Sensor = _SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
    //</editor-fold>

    /**
     * Override this method to get the current display rotation, in degrees.
     *
     * @param degrees: A value between 0-360.
     */
    public abstract void onRotationChange(int degrees);

    //<editor-fold desc="Subscription Management">
    public boolean start() {
        // If there is no accelerometer, this returns false and never registers.
        if (_Sensor == null) return false; // Can't start :(
        // Repeated calls do not register the listener twice.
        if (_Started) return true;         // Already started :)
        _SensorManager.registerListener(this, _Sensor, SensorManager.SENSOR_DELAY_NORMAL);
        return _Started = true;
    }

    public void stop() {
        if (!_Started) return;             // Not started
        _SensorManager.unregisterListener(this, _Sensor);
        _Started = false;
    }
    //</editor-fold>
}

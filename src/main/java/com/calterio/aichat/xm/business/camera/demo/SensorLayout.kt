package com.calterio.aichat.xm.business.camera.demo

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.PI

/**
 * The menu demo's viewfinder: while attached it reads the rotation sensor and scrolls its child
 * with the device's tilt, as a camera held over a menu on the table would see it move. Held flat
 * the child sits in place; a roll (across) or pitch (along) of MAX_TILT or more moves it by half
 * the layout's width or height.
 */
class SensorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SensorEventListener {

    private companion object {
        const val MAX_TILT = (PI / 4).toFloat()
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onDetachedFromWindow() {
        sensorManager?.unregisterListener(this)
        super.onDetachedFromWindow()
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // orientation: azimuth, pitch, roll, in radians
        val x = (orientation[2] / MAX_TILT).coerceIn(-1f, 1f) * width / 2
        val y = (orientation[1] / MAX_TILT).coerceIn(-1f, 1f) * height / 2
        scrollTo(x.toInt(), y.toInt())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}

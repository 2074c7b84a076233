/*
 * Detects device shakes from the accelerometer and reports them through a ServiceCallback.
 * register must run first: it stores the callback and sensor manager, resets the filter state and
 * starts listening. onSensorChanged then accumulates changes in acceleration magnitude in a
 * decaying sum and fires onShake at most once per second. All state lives in this singleton, so a
 * second register replaces the callback for every user.
 */
package app.settings

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import callback.ServiceCallback
import kotlin.math.sqrt

object ScreenPermissionHelper : SensorEventListener {

    private lateinit var callback: ServiceCallback

    private lateinit var sensorManager: SensorManager
    private var lastShakeTime = 0L
    private var previousAcceleration = 0.0
    private var smoothedDelta = 0.0
    private var threshold = 0.0

    fun register(context: Context, callback: ServiceCallback) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.callback = callback
        // Starting from standard gravity makes the first delta near zero for a device at rest,
        // instead of a jump of about 9.8.
        previousAcceleration = SensorManager.GRAVITY_EARTH.toDouble()
        smoothedDelta = 0.0
        threshold = 8.0
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun unregister() {
        try {
            // If register never ran, the lateinit sensorManager throws here, and the catch only
            // prints that exception.
            sensorManager.unregisterListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The names the recorder service calls
    fun requestPermission(context: Context, callback: ServiceCallback) = register(context, callback)

    fun release() = unregister()

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0].toDouble()
        val y = event.values[1].toDouble()
        val z = event.values[2].toDouble()

        // 1. Calculate the magnitude of acceleration
        val acceleration = sqrt(x * x + y * y + z * z)

        // 2. Calculate the delta (change from the last reading)
        val delta = acceleration - previousAcceleration
        // Each delta is relative to the previous sample only; deltas of 5 and then 4 give 0.9*5+4
        // = 8.5, above the threshold of 8, so a shake is detected.
        previousAcceleration = acceleration

        // 3. Smooth the delta using a low-pass filter
        smoothedDelta = 0.9f * smoothedDelta + delta

        // 4. Check if the smoothed delta exceeds the threshold
        if (smoothedDelta > threshold) {
            val now = SystemClock.elapsedRealtime()

            // 5. Enforce a 1-second debounce period
            if (now - lastShakeTime > 1000) {
                // The time is stored before the callback runs, so a callback that throws still
                // starts the one-second debounce.
                lastShakeTime = now
                callback.onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}

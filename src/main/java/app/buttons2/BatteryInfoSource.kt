/*
 * Reads the sticky battery-changed broadcast by registering a null receiver. It writes the charge
 * percentage and a charging or discharging label to an analytics event.
 */
package app.buttons2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.analytics.AnalyticsEvent
import app.health.HealthAspect

class BatteryInfoSource(private val appContext: Context) : HealthAspect {
    override fun applyTo(analyticsEvent: AnalyticsEvent) {
        val batteryIntent: Intent? = appContext.registerReceiver(
            null,
            IntentFilter("android.intent.action.BATTERY_CHANGED")
        )
        val level = batteryIntent?.let {
            ((it.getIntExtra("level", -1) * 100).toFloat() / it.getIntExtra("scale", -1)).toInt()
        }
        val status = batteryIntent?.getIntExtra("status", -1) ?: -1
        // Status 2 (charging) and 5 (full) both count as charging, and a missing status (-1)
        // reports discharging.
        val charging = status == 2 || status == 5
        analyticsEvent.withProperty("battery_level", level)
        analyticsEvent.withProperty(
            "battery_status",
            if (charging) "charging" else "discharging"
        )
    }

    /** True while the device charges or is full, read from the sticky battery intent. */
    fun isCharging(): Boolean {
        val status = appContext.registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))?.getIntExtra("status", -1) ?: -1
        return status == 2 || status == 5
    }
}

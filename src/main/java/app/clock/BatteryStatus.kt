/*
 * Reads the current battery-changed intent once and copies its status, level and scale.
 */
package app.clock

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BatteryStatus(val status: Int, val level: Int, val scale: Int) {
    companion object {
        @JvmStatic
        fun read(context: Context): BatteryStatus? {
            // Returns null when no intent comes back, and any missing extra becomes -1.
            return IntentUtils.registerReceiver(context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { intent ->
                BatteryStatus(
                    intent.getIntExtra("status", -1), 
                    intent.getIntExtra("level", -1), 
                    intent.getIntExtra("scale", -1)
                )
            }
        }
    }
}

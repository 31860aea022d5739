package alerts

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * The alert animation felt as well as seen: the device vibrates for as long as its progress runs
 * (the emergency button's hold), and stops when the frame is shown at rest again.
 */
class VibratingAlerter(context: Context) : Alerter {
    /** Null when the device has no vibrator; the calls then do nothing. */
    private val vibrator: Vibrator? = context.getSystemService(Vibrator::class.java)

    override fun onProgress(durationMs: Int) {
        if (durationMs > 0) vibrator?.vibrate(VibrationEffect.createOneShot(durationMs.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
    }

    override fun onCreate() {
        vibrator?.cancel()
    }
}

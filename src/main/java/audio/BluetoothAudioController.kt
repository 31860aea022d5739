package audio

import android.app.Activity

/**
 * Reads the sign-out type that started a shift countdown activity: 1 when charging triggered
 * it, 2 for a power change alone, 0 when the intent carries none.
 */
class BluetoothAudioController(private val activity: Activity, private val kind: Int) : () -> Int {
    override fun invoke(): Int = activity.intent?.getIntExtra("sign_out_type", 0) ?: 0
}

package app.device

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

/**
 * What the device's audio hardware offers.
 */
object DeviceInfo {
    /** True when the device has a built-in earpiece (phones do; most tablets do not). */
    @JvmStatic
    fun hasEarpiece(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return false
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .any { it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }
    }
}

package app.actions

import android.media.AudioManager
import android.media.AudioRecordingConfiguration

/**
 * Before Android S, a call can start without a change that the phone state broadcast reports;
 * a change of the active recordings makes the monitor check the call state again.
 */
class RecordingStateCallback(private val owner: PhoneCallMonitor) : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
        owner.updateCallState()
    }
}

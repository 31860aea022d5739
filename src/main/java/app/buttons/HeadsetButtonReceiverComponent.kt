package app.buttons

import com.seldezo.platform.buttons.HeadsetButtonReceiver

/**
 * Injects the headset button receiver.
 */
interface HeadsetButtonReceiverComponent {
    fun inject(receiver: HeadsetButtonReceiver)
}

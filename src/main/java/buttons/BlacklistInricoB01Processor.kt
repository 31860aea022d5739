package buttons

import app.account2.ButtonRegistry
import bluetooth.DialogRequest
import headset.BlackListInricoB01UseCase

/**
 * The Inrico B01 sends its button both over Bluetooth LE and as a headset AT command. When the
 * device is registered as an LE button, its AT commands are duplicates: they are reported as
 * [DialogRequest.AT] so that the headset receiver drops them.
 */
class BlacklistInricoB01Processor(private val buttonRegistry: ButtonRegistry) : BlackListInricoB01UseCase {
    override fun evaluate(deviceName: String?): DialogRequest {
        if (deviceName == null || !deviceName.contains("B01", ignoreCase = true)) return DialogRequest.NONE
        val leButtons = buttonRegistry.getBleButtons() ?: return DialogRequest.NONE
        return if (leButtons.any { deviceName.equals(it.getName(), ignoreCase = true) }) DialogRequest.AT else DialogRequest.NONE
    }
}

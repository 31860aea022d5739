package headset

import bluetooth.DialogRequest

/**
 * Tells whether the headset AT commands of a device are duplicates of its Bluetooth LE button, so
 * that the headset receiver can drop them ([DialogRequest.AT]), or not ([DialogRequest.NONE]).
 */
interface BlackListInricoB01UseCase {
    fun evaluate(deviceName: String?): DialogRequest
}

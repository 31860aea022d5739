package app.common

import app.bluetooth.ConnectMode

/**
 * One choice of the audio connect mode, with the string key of its label. While a mode change
 * waits on the device, the ids of its two pending timeouts are kept here.
 */
class AudioModeOption(@JvmField val mode: ConnectMode?, @JvmField val labelKey: String?) {
    @JvmField var firstTimeout: Long? = null
    @JvmField var secondTimeout: Long? = null
}

package actions

import buttons.PttMode

/** A Headset push-to-talk device whose keys come through the headset broadcast. */
class DefaultAction(address: String?, name: String?, mode: PttMode, enabled: Boolean, fallback: Boolean) :
    PttAction(address, name, mode, enabled, fallback) {
    override val deviceName: String get() = "Headset"
}

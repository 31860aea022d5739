package actions

import buttons.PttMode

/** A Plantronics push-to-talk device whose keys come through the headset broadcast. */
class PlantronicsAction(address: String?, name: String?, mode: PttMode, enabled: Boolean, fallback: Boolean) :
    PttAction(address, name, mode, enabled, fallback) {
    override val deviceName: String get() = "Plantronics"
}

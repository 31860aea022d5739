package app.account2

/**
 * Where a push-to-talk event comes from. The capitalized names are the sources of events (screen,
 * headsets, widgets, Bluetooth devices...); the upper-case ones are the kinds of stored buttons,
 * whose typeName is the "type" written in a button's JSON. The order matters: the button settings
 * screen, the button list's icons and the reported source names switch on ordinals 0 to 24.
 */
enum class ButtonType(@JvmField val typeName: String) {
    Screen("screen"),
    History("history"),
    HistoryPtt("historyPtt"),
    HomeScreenWidget("homeScreenWidget"),
    Bluetooth12("bluetooth12"),
    Sdk("sdk"),
    Emergency("emergency"),
    Hardware("hardware"),
    BluetoothSpp("bluetoothSpp"),
    Usb("usb"),
    Media("media"),
    Headset1("headset1"),
    Headset2("headset2"),
    Headset3("headset3"),
    BluetoothLe("bluetoothLe"),
    CodaWheel("codaWheel"),
    Plantronics("plantronics"),
    BlueMeltatia("blueMeltatia"),
    Dellking("dellking"),
    Blacklist("blacklist"),
    Vox("vox"),
    VoiceCommand("voiceCommand"),
    Overlay("overlay"),
    CarMode("carMode"),
    RecentOverlay("recentOverlay"),
    AtPtt("atPtt"),
    Bluetooth15("bluetooth15"),
    CarUI("carUI"),
    Notification("notification"),
    OverlayBubble("overlayBubble"),
    PhoneEarbud("phoneEarbud"),
    PhoneGenericKeys("phoneGenericKeys"),
    PhoneHeadset("phoneHeadset"),
    PhoneVoyager("phoneVoyager"),
    SnailBluetoothDialPad("snailBluetoothDialPad"),
    SnailBluetoothKeys("snailBluetoothKeys"),
    SnailBluetoothPtt("snailBluetoothPtt"),
    SnailBluetoothPttInChannel("snailBluetoothPttInChannel"),
    SnailBluetoothPttInNotInChannel("snailBluetoothPttInNotInChannel"),
    SystemWidget("systemWidget"),
    VoiceActivation("voiceActivation"),
    BAOFENG("baofeng"),
    BLUETOOTH("bluetooth"),
    BLUETOOTH_LE("ble"),
    CODA_WHEEL("coda_wheel"),
    DELLKING("dellking"),
    DISABLED("disabled"),
    HYT("hyt"),
    INTERNAL("internal"),
    KNG("kng"),
    LEGACY("legacy"),
    MIC("mic"),
    PLANTRONICS("plantronics"),
    USB_HID("usb_hid"),
    USB_MIC("usb_mic"),
    VOLUME_BUTTON("volume");

    override fun toString(): String = typeName

    companion object {
        /** The stored button kinds and sources by their type name. */
        @JvmField
        val byName: Map<String, ButtonType> = entries.associateBy { it.typeName }
    }
}

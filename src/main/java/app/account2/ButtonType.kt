package app.account2

/**
 * Where a push-to-talk event comes from. The capitalized names are the sources of events (screen,
 * headsets, widgets, Bluetooth devices...); the upper-case ones are the kinds of stored buttons,
 * whose typeName is the "type" written in a button's JSON.
 */
enum class ButtonType(@JvmField val typeName: String) {
    AtPtt("atPtt"),
    Blacklist("blacklist"),
    BlueMeltatia("blueMeltatia"),
    Bluetooth12("bluetooth12"),
    Bluetooth15("bluetooth15"),
    BluetoothLe("bluetoothLe"),
    BluetoothSpp("bluetoothSpp"),
    CarMode("carMode"),
    CarUI("carUI"),
    CodaWheel("codaWheel"),
    Dellking("dellking"),
    Emergency("emergency"),
    Hardware("hardware"),
    Headset1("headset1"),
    Headset2("headset2"),
    Headset3("headset3"),
    History("history"),
    HistoryPtt("historyPtt"),
    HomeScreenWidget("homeScreenWidget"),
    Media("media"),
    Notification("notification"),
    Overlay("overlay"),
    OverlayBubble("overlayBubble"),
    PhoneEarbud("phoneEarbud"),
    PhoneGenericKeys("phoneGenericKeys"),
    PhoneHeadset("phoneHeadset"),
    PhoneVoyager("phoneVoyager"),
    Plantronics("plantronics"),
    RecentOverlay("recentOverlay"),
    Screen("screen"),
    Sdk("sdk"),
    SnailBluetoothDialPad("snailBluetoothDialPad"),
    SnailBluetoothKeys("snailBluetoothKeys"),
    SnailBluetoothPtt("snailBluetoothPtt"),
    SnailBluetoothPttInChannel("snailBluetoothPttInChannel"),
    SnailBluetoothPttInNotInChannel("snailBluetoothPttInNotInChannel"),
    SystemWidget("systemWidget"),
    Usb("usb"),
    VoiceActivation("voiceActivation"),
    VoiceCommand("voiceCommand"),
    Vox("vox"),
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

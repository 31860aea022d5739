package accessories

/** How an accessory is attached: Bluetooth Low Energy or the serial port profile. */
enum class AccessoryType {
    LE,
    SPP
}

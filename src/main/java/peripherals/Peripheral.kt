package peripherals

/** A Bluetooth device found nearby, by its shown name and its hardware address. */
data class Peripheral(val name: CharSequence?, val address: String) {
    override fun toString(): String = name?.toString() ?: address
}

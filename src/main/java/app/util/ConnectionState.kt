package app.util

/** Checks of the device names and addresses of Bluetooth connections. */
object ConnectionState {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = app.text.StringUtils.isEmpty(text)
}

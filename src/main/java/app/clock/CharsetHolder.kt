package app.clock

import java.nio.charset.Charset

/** The charset that the photo and Bluetooth texts are decoded with. */
object CharsetHolder {
    @JvmField val charset: Charset = Charsets.UTF_8
    @JvmField val DEFAULT: Charset = Charsets.UTF_8
}

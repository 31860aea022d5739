package app.account

import app.ui.KeyValueStore

/**
 * One account picture for the picture loader to read: the account's "username@network" name, the
 * storage key that the picture was written under, the store that holds it and the side length in
 * pixels that it is decoded to.
 */
class PictureRequest(
    val name: String,
    val key: String,
    val store: KeyValueStore,
    val size: Int
) {
    /** True when both requests would load the same picture at the same size. */
    fun isSameAs(other: PictureRequest?): Boolean =
        other != null && name == other.name && key == other.key && size == other.size
}

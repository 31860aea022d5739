package app.shifts2

/**
 * image and thumbnail may each be null, independently of the other.
 */
class NamedImage(val displayName: String, val image: ByteArray?, val thumbnail: ByteArray?) {
    /** The shift's name, as the profile update gives it to the user's profile. */
    val name: String get() = displayName
}

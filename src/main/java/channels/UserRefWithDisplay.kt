package channels

/**
 * A user reference that also carries the name to show for the user.
 */
class UserRefWithDisplay(name: String?, private val displayName: String?) : UserRef(name) {
    override fun getDisplayName(): String? = displayName ?: name
}

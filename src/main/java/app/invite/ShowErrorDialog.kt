/*
 * An invite event carrying an error message; its equality, hash code and string form depend only
 * on that message, as in a data class.
 */
package app.invite

class ShowErrorDialog(val message: String) : InviteEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShowErrorDialog) {
            return false
        }
        return message == other.message
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "ShowErrorDialog(message=$message)"
    }
}

/*
 * An invite event asking for the share sheet with the given text; two instances are equal exactly
 * when their data strings match.
 */
package app.invite

class ShowShareSheet(val data: String) : InviteEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShowShareSheet) {
            return false
        }
        return data == other.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "ShowShareSheet(data=$data)"
    }
}

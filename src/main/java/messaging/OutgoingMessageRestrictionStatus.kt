/*
 * Holds whether the outgoing-message restriction is active, an optional message and a fixed
 * serverKey.
 */
package messaging

/**
 * Contains the current status of the outgoing message guard.
 */
public class OutgoingMessageRestrictionStatus(public val active: Boolean, public val message: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OutgoingMessageRestrictionStatus) {
            return false
        }
        if (active != other.active) {
            return false
        }
        // serverKey is the same constant in every instance, so this check always passes and
        // equality rests on active and message.
        if ("user_interactions" != other.serverKey) {
            return false
        }
        if (message != other.message) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = active.hashCode()
        // The constant term is the same for every instance, so the hash varies only with active
        // and message, matching equals.
        result = 31 * result + 210515093
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "OutgoingMessageRestrictionStatus(active=$active, serverKey=$serverKey, message=$message)"

    public val serverKey: String = "user_interactions"
}

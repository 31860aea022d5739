package app.invite

/**
 * Asks the invite screen to raise its prompt flag (the continue-without-inviting dialog).
 */
object SetFlag : InviteEvent() {
    override fun toString(): String = "SetFlag"
}

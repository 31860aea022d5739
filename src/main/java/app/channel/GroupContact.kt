package app.channel

/** A group conversation and the actions (by code) that it allows. */
interface GroupContact {
    fun hasAction(action: Int): Boolean
}

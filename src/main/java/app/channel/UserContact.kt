package app.channel

/** A single-user contact with its storage key, state and mute flag. */
interface UserContact {
    val key: String
    val state: Int
    val muted: Boolean
}

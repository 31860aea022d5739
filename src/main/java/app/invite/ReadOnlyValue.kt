package app.invite

/**
 * The prompt event under the name that the emitting job uses.
 */
val ReadOnlyValue: InviteEvent
    get() = SetFlag

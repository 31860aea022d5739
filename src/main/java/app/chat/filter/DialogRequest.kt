package app.chat.filter

/**
 * The parts of ending a shift: recents, profile, history and settings are cleared one by one,
 * and the shift ends when all four are done. failed records that a part went wrong.
 */
class DialogRequest {
    @JvmField @Volatile var recentsCleared = false
    @JvmField @Volatile var profileCleared = false
    @JvmField @Volatile var historyCleared = false
    @JvmField @Volatile var settingsCleared = false
    @JvmField @Volatile var failed = false

    /** The profile part, as the profile update callback reports it. */
    var done: Boolean
        get() = profileCleared
        set(value) { profileCleared = value }

    /** The history part, as the history deletion callback reports it. */
    var completed: Boolean
        get() = historyCleared
        set(value) { historyCleared = value }

    /** The recents part, as the shift end task reports it once the recents are flushed. */
    var started: Boolean
        get() = recentsCleared
        set(value) { recentsCleared = value }

    /** The settings part, as the subscription check reports it. */
    var subscribed: Boolean
        get() = settingsCleared
        set(value) { settingsCleared = value }

    /** Whether the subscription that the check found was in force. */
    @JvmField @Volatile var subscriptionActive = false
}

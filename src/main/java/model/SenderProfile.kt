package model

import app.profile.Profile

/**
 * The profile of a message's sender, as it arrives with the message.
 */
interface SenderProfile : Profile {
    /** The profile to keep with the recent entry of the message: this one. */
    fun profile(): Profile = this

    /** Whether the sender is the user named [username] (names compare without regard to case). */
    fun isUser(username: String?): Boolean = username != null && username.equals(name, ignoreCase = true)
}

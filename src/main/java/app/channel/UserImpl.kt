package app.channel

import app.contacts.User

/** A user known only by name; the display name is the name. */
class UserImpl(private val name: String) : User {
    override fun getName(): String = name
    override fun getDisplayName(): String = name
}

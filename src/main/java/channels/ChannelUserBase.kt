package channels

import app.contacts.ChannelUser

/**
 * A channel user that a contact selection can hold.
 */
interface ChannelUserBase : ChannelUser

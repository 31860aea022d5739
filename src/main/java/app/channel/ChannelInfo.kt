package app.channel

import app.contacts.ContactInfo

/** A channel with the settings that its company gave it, if any. */
interface ChannelInfo {
    val channelSettings: ContactInfo?
}

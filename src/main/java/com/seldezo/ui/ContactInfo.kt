/*
 * Groups an optional contact, three optional channel users and an optional subchannel into one
 * value.
 */
package com.seldezo.ui

import app.contacts.ChannelUser
import contacts.Contact

data class ContactInfo(val contact: Contact?, val channelUser: ChannelUser?, val lastAuthor: ChannelUser?, val lastModeratableAuthor: ChannelUser?, val subchannel: String?)

package contacts

/**
 * An item of the recents list: a recent entry (com.seldezo.client.recents.RecentItem) or a
 * contact, such as a conversation, that has none; both save themselves as JSON.
 */
typealias ListItem = app.contacts.Contact2

package contacts

/**
 * One entry of the recents list: the last message exchanged with a contact, its delivery state
 * and what it carried. It is the first-commit RecentItem, under the name the recents API uses.
 */
typealias RecentEntry = com.seldezo.client.recents.RecentItem

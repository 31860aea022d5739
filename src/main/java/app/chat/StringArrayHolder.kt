/*
 * Chat item that pairs an Adhoc session with an array of names.
 */
package app.chat

import app.contacts.Adhoc

interface StringArrayHolder : ChatItem {
    val session: Adhoc
    val names: Array<String>
}

/*
 * Turns a JSON object into a message of type T, using its contact, author, account and supernode
 * flag; T may be nullable.
 */
package app.messages

import app.account3.Account2
import app.contacts.ChannelUser
import app.contacts.Contact
import org.json.JSONObject

interface MessageParser<T : Message2?> {
    fun parse(
        json: JSONObject,
        contact: Contact,
        author: ChannelUser?,
        account: Account2,
        fromSupernode: Boolean
    ): T
}

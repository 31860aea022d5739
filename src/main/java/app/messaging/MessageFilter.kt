/*
 * A yes/no test that decides whether a message of type T is accepted.
 */
package app.messaging

import messaging.Message

interface MessageFilter<T : Message> {
    fun accepts(message: T): Boolean
}

/*
 * Chat item carrying an integer error code plus optional message and description.
 */
package app.chat

interface ErrorInfo : ChatItem {
    val errorCode: Int
    val message: String?
    val description: String?
}

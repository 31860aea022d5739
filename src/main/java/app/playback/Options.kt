/*
 * Holds mutable document fields: identifier, priority, description and an HttpMethod basis;
 * identifier and priority may be null.
 */
package app.playback

import app.batch.HttpMethod

interface Options {
    fun getDocumentId(): String?
    fun setDocumentId(documentId: String?)
    fun getPriority(): Int?
    fun setPriority(priority: Int?)
    fun getBasis(): HttpMethod
    fun setBasis(basis: HttpMethod)
    fun getDocumentDescription(): String
    fun setDocumentDescription(description: String)
}

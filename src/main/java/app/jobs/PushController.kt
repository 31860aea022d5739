/*
 * Push connection contract: connect or disconnect, read registration and error state, and add or
 * remove observers.
 */
package app.jobs

interface PushController {
    val token2: String
    val lastError: String?
    val registrationId: String
    val errorDetail: String?
    fun addObserver(observer: PushObserver)
    fun connect()
    fun disconnect()
    val isRegistered: Boolean
    fun removeObserver(observer: PushObserver)
}

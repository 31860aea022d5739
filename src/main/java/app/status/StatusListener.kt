/*
 * A single-method callback that receives a status code and a solo flag, so a lambda can implement
 * it.
 */
package app.status

fun interface StatusListener {
    fun onStatusChanged(status: Int, solo: Boolean)
}

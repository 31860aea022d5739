/*
 * Runs a list of requests as one batch and exposes its session and target Uri.
 */
package app.batch

import android.net.Uri

interface RequestBatcher {
    fun getSession(): Session
    fun getUri(): Uri
    fun execute(requests: List<Any>): List<Any>
}

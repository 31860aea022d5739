/*
 * Loads a possibly null ConfigResult on a worker thread.
 */
package app.messages2

import androidx.annotation.WorkerThread

interface ConfigurationLoader {
    @WorkerThread
    fun load(configuration: Configuration2?): ConfigResult?
}

/*
 * Declares a model handle whose only operation is closing it.
 */
package app.core2

interface ModelHandle {
    fun close()
}

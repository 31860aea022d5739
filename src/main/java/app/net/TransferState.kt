/*
 * A contract for transfer state that exposes a size and can be reset.
 */
package app.net

interface TransferState {
    val size: Int
    fun reset()
}

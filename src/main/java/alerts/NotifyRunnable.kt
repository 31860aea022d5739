/*
 * Tells every listener registered on the given SoundStoreImpl that the sound files changed; both
 * kind branches do the same thing, so every kind value behaves alike.
 */
package alerts

internal class NotifyRunnable(
    private val owner: SoundStoreImpl,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                for (listener in owner.listeners) {
                    listener.onFilesChanged()
                }
            }
            else -> {
                for (listener in owner.listeners) {
                    listener.onFilesChanged()
                }
            }
        }
    }
}

/*
 * Closing removes the action's handler while holding the registry's handlers lock, and logs a
 * debug line when that removal leaves no handlers.
 */
package app.clock

import app.handlers.HandlerRegistry
import java.io.Closeable

class HandlerRemover(
    private val owner: HandlerRegistry,
    private val action: String
) : Closeable {
    override fun close() {
        synchronized(owner.handlers) {
            if (owner.handlers.remove(action) != null && owner.handlers.isEmpty()) {
                owner.getLogger().debug("${owner.tag} All handlers cleared out")
            }
        }
    }
}

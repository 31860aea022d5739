package app.registry

import app.entries.RegistryEntry
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The entries that are registered now. A collector that forwards values for one entry stops once
 * its entry is taken out of the set.
 */
class Registry {
    @JvmField
    val entries: MutableSet<RegistryEntry> = CopyOnWriteArraySet()
}

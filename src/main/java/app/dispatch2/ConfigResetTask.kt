/*
 * A callable bound to one key of a JsonSettings owner, whose result depends on mode.
 */
package app.dispatch2

class ConfigResetTask(
    private val owner: JsonSettings,
    private val key: String,
    private val mode: Int
) : () -> Any? {

    /**
     * Mode 0 returns true only when the default held under key is Boolean true. Any other mode
     * tells the owner's listener of an update, notifies the observers kept for that key, and
     * returns Unit.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> (owner.defaults.getValue(key)?.value as Boolean?) == true
            else -> {
                owner.listener?.onUpdated(owner)

                // Notify only the observers registered for this key
                synchronized(owner.observersByEntry) {
                    for (k in owner.observersByEntry.keys) {
                        if (k == key) {
                            JsonSettings.notifyObservers(owner.observersByEntry[k])
                        }
                    }
                }
                Unit
            }
        }
    }
}

package historycleanup

// Returns the cleaner's history (kind 0) or recents instance.
class OwnerFieldSupplier(private val owner: HistoryCleaner, private val kind: Int) : () -> Any? {
    /**
     * Any kind other than 0 yields the recents instance.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> owner.history.get()
        else -> owner.recents.get()
    }
}

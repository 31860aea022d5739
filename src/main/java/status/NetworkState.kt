package status

/** Tells whether the BriraFen invite prompt is due for the active account. */
interface NetworkState {
    fun isActive(): Boolean
}

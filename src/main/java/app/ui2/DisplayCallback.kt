package app.ui2

interface DisplayCallback {
    /**
     * Called with the display value as a non-null string.
     */
    fun onDisplayChanged(display: String)
}

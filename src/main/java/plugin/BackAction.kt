package plugin

/** What the back button does in a plug-in activity. */
enum class BackAction {
    /** Goes back inside the activity. */
    goBack,

    /** Leaves the plug-in's screens at once. */
    exit;

    companion object {
        /** The plug-in API's name of [exit]. */
        @JvmField
        val CLOSE = exit

        /** The plug-in API's name of [goBack]. */
        @JvmField
        val INTERNAL = goBack
    }
}

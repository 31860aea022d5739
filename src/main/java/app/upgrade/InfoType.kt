package app.upgrade

/**
 * The page of the subscription management screen: the plan info, the cancel page or the change
 * of account details. The order matters: the view model reports analytics by ordinal.
 */
enum class InfoType {
    Info,
    Cancel,
    Change;

    companion object {
        /** The page names that the navigation uses. */
        @JvmField val INFO_ABOUT_YOU = Info
        @JvmField val CANCEL_SUBSCRIPTION = Cancel
        @JvmField val CHANGE_ACCOUNT_DETAILS = Change
    }
}

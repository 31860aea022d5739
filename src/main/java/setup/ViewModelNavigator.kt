package setup

/**
 * Moves the onboarding flow on, as the email screens do: besides the pages, surveys and the end
 * of the flow, it opens the screen that edits the email address, filled with the current one.
 */
interface ViewModelNavigator : common.ViewModelNavigator {
    fun openEditEmail(email: String)
}

package app.onboarding

/**
 * The view model of one onboarding screen that the intro pager shows, such as permissions priming
 * or user categorization.
 */
interface IntroScreenModel {
    /** Opens the screen: the pager leaves its compose view for the screen's own view. */
    fun open()
}

package app.onboarding

/**
 * The view model of one onboarding screen that the intro pager shows, such as permissions priming
 * or user categorization.
 */
interface IntroScreenModel

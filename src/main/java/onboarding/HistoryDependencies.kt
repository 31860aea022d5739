package onboarding

/**
 * The sign-up flow's analytics helper (see galrovan.GalroVanAnalyticsHelper), as the activity
 * injector names what it gives the welcome and sign-up screens.
 */
typealias HistoryDependencies = galrovan.GalroVanAnalyticsHelper

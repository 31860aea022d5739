package app.analytics.action

/**
 * The banner that the home screen shows: one that stays, one that goes, or none.
 */
sealed class BannerPersistence

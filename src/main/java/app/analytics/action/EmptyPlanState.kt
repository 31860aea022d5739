package app.analytics.action

/**
 * No banner to show.
 */
object EmptyPlanState : BannerPersistence()

package app.core

/**
 * A background task that holds the power manager while it runs (see PowerTrackedTask), under the
 * name that the timer and named tasks extend.
 */
typealias BaseTimerTask = PowerTrackedTask

package app.ads.events

/**
 * An event that an ad session reports.
 */
interface AdEvent

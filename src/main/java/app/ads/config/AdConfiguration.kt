package app.ads.config

/**
 * What an ad session is created from.
 */
interface AdConfiguration

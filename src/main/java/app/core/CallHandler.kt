package app.core

/**
 * The dispatcher of a channel's call messages: PromoContent in its dispatch role, built with the
 * log, crypto, message store, downloads, image handler, tracks, analytics and history collaborators.
 */
typealias CallHandler = PromoContent

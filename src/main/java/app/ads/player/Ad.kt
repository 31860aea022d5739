package app.ads.player

/**
 * One ad that a session plays.
 */
interface Ad

package app.ads.player

/**
 * A break in playback that holds ads.
 */
interface AdBreak

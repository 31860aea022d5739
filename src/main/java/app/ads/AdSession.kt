/*
 * Declares an ad session that reports its id and receives ad events and ad-break ends, where the
 * player, ad and break may each be null.
 */
package app.ads

import app.ads.events.AdEvent
import app.ads.player.Ad
import app.ads.player.AdBreak
import app.ads.player.Player

interface AdSession {
    fun getId(): String
    fun onEvent(event: AdEvent, player: Player?, ad: Ad?, adBreak: AdBreak?)
    fun onAdBreakEnd(player: Player?, ad: Ad?, adBreak: AdBreak?)
}

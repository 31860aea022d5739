/*
 * Receives the new Player when the current player changes.
 */
package app.playerevents

import app.player.Player

interface PlayerListener {
    fun onPlayerChanged(player: Player)
}

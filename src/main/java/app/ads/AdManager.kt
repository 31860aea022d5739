/*
 * Declares how ad sessions are created from a configuration, started with a player that may be
 * null, ended, and looked up by id.
 */
package app.ads

import app.ads.config.AdConfiguration
import app.ads.player.Player

interface AdManager {
    fun createSession(configuration: AdConfiguration): AdSession
    fun startSession(id: String, player: Player?): AdSession
    fun endSession(id: String)
    fun getSession(id: String): AdSession?
}

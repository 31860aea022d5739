package audio

import app.inject.Provider2

/**
 * Follows the audio route through the player controller: the route is where its audio plays now,
 * or null while no controller is there.
 */
class PlayerRouteMonitor(private val playerProvider: Provider2<*>) : AudioRouteMonitor {
    override fun getSession(): AudioRoute? = (playerProvider.get() as PlayerController?)?.route()
}

/*
 * Each call resolves the provider to a PlayerController with an unchecked cast and calls enable on
 * it.
 */
package app.bluetooth

import app.di.DelegateProvider
import audio.PlayerController

class AudioStopAction(
    private val audioManager: DelegateProvider
) : DiscoveryAction {

    override suspend fun invoke() {
        val controller = audioManager.get() as PlayerController
        controller.enable()
    }
}

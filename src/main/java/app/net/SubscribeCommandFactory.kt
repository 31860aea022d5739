package app.net

/**
 * Both flags default to true, so a call with no arguments enables offline and server kick.
 */
interface SubscribeCommandFactory {
    fun createSubscribeCommand(
        enableOffline: Boolean = true,
        useServerKick: Boolean = true,
    ): SubscribeCommand

    /** A new subscribe command, as the shift end asks for it (see [createSubscribeCommand]). */
    fun newWorker(enableOffline: Boolean, useServerKick: Boolean): SubscribeCommand =
        createSubscribeCommand(enableOffline, useServerKick)
}

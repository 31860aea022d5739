package app.bluetooth

/**
 * Contract for a suspending handler that takes a connected flag.
 */
interface ZebraDisconnectHandler : suspend (Boolean) -> Unit

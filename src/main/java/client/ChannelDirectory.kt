package client

/**
 * The directory of the network's channels, as view models hold it.
 */
interface ChannelDirectory

package client

/**
 * The client's connection status, as view models hold it.
 */
interface ClientStatus

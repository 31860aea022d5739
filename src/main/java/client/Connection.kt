package client

/**
 * One connection of the client to the server; a new one replaces it on each reconnect, so
 * holders compare it by identity.
 */
interface Connection

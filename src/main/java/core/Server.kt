package core

/** A server that server events are about. */
interface Server

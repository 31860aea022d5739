package core

/** Holds the current session for the service. */
interface SessionHolder

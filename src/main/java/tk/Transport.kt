package tk

/**
 * The transport that a connection runs over (see app.flow2.ConnectionInfo.transport). Callers only
 * hold and pass it on.
 */
interface Transport

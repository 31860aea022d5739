package tk

/**
 * The timing settings of a connection (see app.flow2.ConnectionInfo.timing). Callers only hold and
 * pass it on.
 */
interface Timing

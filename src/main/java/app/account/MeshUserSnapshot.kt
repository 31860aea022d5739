package app.account

/**
 * A mesh user as a conversation last saw it. Ad hoc conversations have none and return null;
 * nothing reads one yet.
 */
interface MeshUserSnapshot

package contacts

/** A group conversation that was started ad hoc with a set of users. */
interface AdhocGroup : Group

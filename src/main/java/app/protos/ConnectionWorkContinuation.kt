package app.protos

/** The table of version requirements that a class's serialized metadata carries. */
class ConnectionWorkContinuation(@JvmField val requirements: List<Any?>)

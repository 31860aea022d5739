package core

/** Holds the account state that the service works with. */
class ServiceHolder(@JvmField val accountState: Any?)

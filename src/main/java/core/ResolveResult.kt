package core

/** What a list of connection states resolves to: whether any is connected, and whether busy. */
class ResolveResult(@JvmField val connected: Boolean, @JvmField val busy: Boolean)

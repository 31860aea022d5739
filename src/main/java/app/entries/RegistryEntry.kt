package app.entries

/**
 * One registration in a Registry: entries are told apart by identity, so each registration is a
 * new entry, and a value is forwarded for it only while it is registered.
 */
class RegistryEntry

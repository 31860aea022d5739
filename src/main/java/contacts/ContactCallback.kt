package contacts

/** Told about a contact that a dialog or request returned. */
interface ContactCallback

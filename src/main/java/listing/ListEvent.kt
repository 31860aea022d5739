package listing

/** An event that asks a list to load its items again. */
interface ListEvent

package bluetooth

/**
 * The kind of an incoming call, shown with it.
 */
interface CallKind

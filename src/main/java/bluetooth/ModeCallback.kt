package bluetooth

/**
 * The device kind that an incoming call was reported by.
 */
interface ModeCallback

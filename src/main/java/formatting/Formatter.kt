package formatting

/**
 * The shared formatter that the application registers with its services at start.
 */
class Formatter

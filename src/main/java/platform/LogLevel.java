package platform;

/**
 * Represents the different log levels.
 */
public enum LogLevel {
    /**
     * Log level to disable all logging.
     */
    OFF,
    /**
     * Log level for error messages.
     */
    ERROR,
    /**
     * Log level for debug messages.
     */
    DEBUG,
    /**
     * Log level for very detailed, verbose messages.
     */
    VERBOSE
}

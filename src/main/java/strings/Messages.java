package strings;

/**
 * Builds the messages of thrown errors: a fixed text followed by the value that it is about.
 */
public final class Messages {
    private Messages() {}

    public static String format(String message, Object value) {
        return message + value;
    }
}

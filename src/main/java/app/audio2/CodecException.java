/*
 * Checked exception for codec failures, built from a message, a cause, both or neither.
 */
package app.audio2;

public final class CodecException extends Exception {
    public CodecException(Throwable cause) {
        super(cause);
    }

    public CodecException(String message) {
        super(message);
    }

    public CodecException() { }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}

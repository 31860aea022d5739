/*
 * Checked exception base that keeps an integer error code beside its message.
 */
package app.net;

public abstract class CodedException extends Exception {
    public CodedException(int error, String reason) {
        super(reason);
        this.code = error;
    }

    public final int code;
}

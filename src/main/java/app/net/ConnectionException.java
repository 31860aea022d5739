/*
 * Concrete CodedException for connection failures; code and reason pass straight through.
 */
package app.net;

public final class ConnectionException extends CodedException {
    public ConnectionException(int error, String reason) {
        super(error, reason);
    }
}

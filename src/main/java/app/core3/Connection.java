package app.core3;

/**
 * Contract that exposes a connection's name, retry count, and connected and secure state, with
 * setters for the busy and secure flags.
 */
public interface Connection {
    String getName();

    int getRetryCount();

    boolean isConnected();

    boolean isSecure();

    void setBusy(boolean z);

    void setSecure(boolean z);
}

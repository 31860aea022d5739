package messaging;

/**
 * Told when the message state it listens to is cleared, and when it turns on or off.
 */
public interface MessageListener {
    void onCleared();

    void onStateChanged(boolean active);
}

package audio;

/**
 * Callback type taken by MediaController.setCallbackTarget and Player.setEventCallback.
 */
public interface EventListener {

    /*
     * METHODS
     */

    /**
     * @param event The event code.
     * @param data The event argument.
     */
    void onEvent(int event, Object data);
}

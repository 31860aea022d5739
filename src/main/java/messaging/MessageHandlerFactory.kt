package messaging

import app.messages.Message2

/**
 * Creates message handlers.
 */
public interface MessageHandlerFactory {

    /**
     * Creates a message handler.
     * @param message The message.
     * @return The message handler.
     */
    public fun createHandler(message: Message2): FilterResult
}

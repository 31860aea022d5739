/*
 * Callbacks for a session's connection lifecycle, incoming chat messages, and audio frames tied to
 * a message.
 */
package app.history;

import androidx.annotation.NonNull;

import app.contacts.ChatMessage;

public interface SessionListener {
    void onConnected();

    void onReady();

    void onDisconnected();

    void onMessage(ChatMessage message);

    void onAudioData(@NonNull ChatMessage message, byte[] opusFrame, boolean end, String generatedToken);
}

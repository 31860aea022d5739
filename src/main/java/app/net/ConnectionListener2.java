package app.net;

import androidx.annotation.Nullable;

import app.crypto.Cipher;
import app.crypto.CryptoKeys;
import app.ui.Address2;

import org.json.JSONObject;

public interface ConnectionListener2 {
    @Nullable
    CryptoKeys getError();
    Address2 getResult();
    boolean isClosed();
    boolean isConnected();
    void reset();
    void onStart();
    void onStop();
    void onSuspend();
    void onResume();

    Address2 buildRequest(AudioMessage data, JSONObject origAddresses);
    boolean handleResponse(boolean success, Connection requestInfo, AudioMessage data, JSONObject origAddresses);

    boolean onMessage(String text);
    void onData(int offsetInBytes, int size, byte[] data);
    void onOpen();

    boolean processRequest(AudioMessage mgdata, JSONObject origAddresses);
    void onDisconnect();

    /** The relay stopped answering its keep-alives. */
    void onRelayUnreliable();
    /** UDP keeps failing, so the connection should move to TCP. */
    void onSwitchToTcp();
    /** The server reports that the contact list has changed. */
    void onContactListChanged();
    void onKeepAliveSent();
    /** While suspended, no relay keep-alive is scheduled. */
    boolean isSuspended();
    /** True when media from this user is already flowing, so no peer address is kept for it. */
    boolean hasActiveMedia(String username);
    /** The session's keys that signed requests carry. */
    @Nullable
    CryptoKeys protocolState();
}

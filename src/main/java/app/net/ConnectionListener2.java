package app.net;

import androidx.annotation.Nullable;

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
}

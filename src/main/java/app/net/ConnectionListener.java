/*
 * Callbacks for send and read outcomes; UdpConnection implements them to update its state.
 */
package app.net;

public interface ConnectionListener {
    void onSendError(int error);
    void onParsed(AudioMessage message);
    void onBuffer(ByteSlice buffer);
    void onReadError(int error);
    void onReady();
}

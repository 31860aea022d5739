package app.crypto;

/** What the app's crypto service tells about this installation. */
public interface CryptoProvider {
    /** The id of this client installation, the same on every call. */
    String clientId();
}

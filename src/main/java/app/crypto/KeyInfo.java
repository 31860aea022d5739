package app.crypto;

/** Key material of a message: the symmetric key bytes that a message cipher is set up with. */
public interface KeyInfo {
    byte[] getKey();
}

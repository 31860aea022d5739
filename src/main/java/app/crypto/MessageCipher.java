package app.crypto;

/** Encrypts the packets of an outgoing message once it is set up with the message's key. */
public interface MessageCipher {
    void init(KeyInfo keyInfo);

    byte[] encrypt(byte[] data);
}

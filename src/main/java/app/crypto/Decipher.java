package app.crypto;

/** Decrypts the packets of an incoming message once it is set up with the message's cipher. */
public interface Decipher {
    void init(Cipher cipher);

    boolean isValid();

    byte[] decrypt(byte[] data, int offset, int length);
}

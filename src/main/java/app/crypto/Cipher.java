package app.crypto;

/** Symmetric cipher of a session or a message (see app.core.AesCipher). */
public interface Cipher extends KeyInfo {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data, int offset, int length);

    boolean isValid();
}

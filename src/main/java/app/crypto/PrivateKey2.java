package app.crypto;

/** Private half of a key pair: signs and decrypts, and is saved and restored as text. */
public interface PrivateKey2 {
    String sign(byte[] data);

    byte[] decrypt(byte[] data);

    boolean isValid();

    String serialize();

    boolean restore(String serialized);
}

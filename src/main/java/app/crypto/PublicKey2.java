package app.crypto;

/** Public key of a user or a server: encrypts for its owner and verifies its owner's signatures. */
public interface PublicKey2 {
    byte[] encrypt(byte[] data);

    boolean verify(byte[] data, int offset, int length, String signature);

    boolean isValid();

    String serialize();

    boolean restore(String serialized);

    /** Loads the key from its serialized text; false leaves the previous key. */
    default boolean load(String serialized) {
        return restore(serialized);
    }
}

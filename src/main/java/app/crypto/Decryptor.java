package app.crypto;

/** Packet decryptor that takes its key from the session cipher; set up through init as a Decipher. */
public interface Decryptor extends Decipher {
    void onSessionChanged(Cipher session);

    @Override
    default void init(Cipher cipher) {
        onSessionChanged(cipher);
    }
}

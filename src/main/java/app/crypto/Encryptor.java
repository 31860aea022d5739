package app.crypto;

import app.core.AesCipher;

/** Packet encryptor that takes its key from the session cipher; set up through init as a MessageCipher. */
public interface Encryptor extends MessageCipher {
    void onSessionChanged(Cipher session);

    boolean isValid();

    /** Key info that is no cipher itself is turned into an AES cipher over its key bytes. */
    @Override
    default void init(KeyInfo keyInfo) {
        onSessionChanged(keyInfo instanceof Cipher ? (Cipher) keyInfo : new AesCipher(keyInfo != null ? keyInfo.getKey() : null));
    }
}

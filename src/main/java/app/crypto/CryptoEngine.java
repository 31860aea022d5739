package app.crypto;

/**
 * The app's crypto service: ids for messages and records, hashes, the account key pair and the
 * ciphers of messages. The application binds one instance (see app.di3.AppBindings).
 */
public interface CryptoEngine extends CryptoProvider {
    /** A new unique id for a history item. */
    String generateId();

    /** A new unique id for a stored object such as a button profile. */
    String newId();

    /** A new unique message id that ties an alert to its analytics events and its send. */
    String newUumid();

    /** A new unique id for a message in the contact list. */
    String newMessageId();

    /** A new id for an outgoing message. */
    String createId();

    /** A new unique id for an outgoing message's history record. */
    String createUniqueId();

    /** A new random UUID as text. */
    String generateUuid();

    /** A random int, for example a request code. */
    int nextInt();

    /** A random int, as nextInt gives it. */
    default int randomInt() {
        return nextInt();
    }

    /** The hash of data. */
    byte[] hash(byte[] data);

    /** The message digest of data. */
    byte[] digest(byte[] data);

    /** Base64 text of bytes, on one line. */
    default String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** Lower-case hex text of bytes, two digits a byte. */
    String bytesToHex(byte[] bytes);

    /** Lower-case hex text of the MD5 of the UTF-8 bytes of text. */
    String md5hex(String text);

    /** Encrypts text for local storage, as printable text. */
    String encrypt(String text);

    /** Decrypts a key that the server sent encrypted for this client. */
    byte[] decryptKey(String encryptedKey);

    /** The bytes of encrypted Base64 text, decrypted as decryptKey does. */
    default byte[] decrypt(String text) {
        return decryptKey(text);
    }

    /** A new cipher for an outgoing message; it is set up with the message's key info. */
    MessageCipher createCipher();

    /** A new decipher for an incoming message; it is set up with the message's cipher. */
    Decipher createDecipher();

    /** A newly generated key pair. */
    CryptoKeys generateKeys();

    /** The type of the RSA key pair that this client makes, as the native RSA library takes it. */
    int keyType();

    /**
     * Checks that the crypto works before an account is made with passphrase: its hash can be
     * taken. Throws IllegalStateException when it cannot.
     */
    default void verify(String passphrase) {
        byte[] data = (passphrase == null ? "" : passphrase).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] result = hash(data);
        if (result == null || result.length == 0) {
            throw new IllegalStateException("crypto is not available");
        }
    }
}

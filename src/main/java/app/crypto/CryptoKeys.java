package app.crypto;

/** A key pair (see app.core.FileStream): the public key, and the private key that signs and decrypts. */
public interface CryptoKeys {
    PublicKey2 getPublicKey();

    PrivateKey2 getPrivateKey();

    boolean isValid();

    /** The key that decrypts what was encrypted for this pair. */
    default PrivateKey2 decryptor() {
        return getPrivateKey();
    }

    /** The key that signs in the name of this pair. */
    default PrivateKey2 getSigner() {
        return getPrivateKey();
    }
}

package app.crypto;

/** A key as the key store keeps it (see app.core.RsaKey); the private-key operations of PrivateKey2. */
public interface CryptoKey extends PrivateKey2 {
}

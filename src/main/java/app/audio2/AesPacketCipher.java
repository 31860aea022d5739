/*
 * Frames packets with an AES instance taken from the current session. Encrypt puts the plaintext
 * length in front of the ciphertext as two little-endian bytes, and decrypt reads those bytes back
 * to limit how many bytes it passes to AES. Each operation reads the AES field once into a local,
 * so a session change during a call does not swap it partway through.
 */
package app.audio2;

import app.core.AesCipher;
import app.crypto.Cipher;
import app.crypto.Decryptor;
import app.crypto.Encryptor;

import com.seldezo.platform.crypto.Aes;

public final class AesPacketCipher implements Decryptor, Encryptor {
    /**
     * Null until a valid AesCipher session arrives; until then decrypt and encrypt return null and
     * isValid returns false.
     */
    public Aes aes;
    public final int mode;

    public AesPacketCipher(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onSessionChanged(Cipher session) {
        // Both branches behave the same. Only a valid AesCipher session replaces the AES instance,
        // and any other session keeps the previous one.
        switch (mode) {
            case 0:
                if (session instanceof AesCipher) {
                    AesCipher aesSession = (AesCipher) session;
                    if (aesSession.isValid()) {
                        this.aes = aesSession.aes;
                    }
                }
                return;
            default:
                if (session instanceof AesCipher) {
                    AesCipher aesSession = (AesCipher) session;
                    if (aesSession.isValid()) {
                        this.aes = aesSession.aes;
                    }
                }
                return;
        }
    }

    @Override
    public byte[] decrypt(byte[] payload, int offset, int length) {
        if (payload != null && offset >= 0 && length > 2 && payload.length >= length + offset) {
            Aes aes = this.aes;
            if (aes != null) {
                // The first two bytes hold the plaintext length, little-endian
                int offset2 = offset + 2;
                // Example: bytes 0x10, 0x01 give 16 + 256 = 272. With length 200, that is more
                // than the 198 bytes after the prefix, so null is returned.
                int plaintextLen = (payload[offset] & 0xFF) + ((payload[offset + 1] & 0xFF) << 8);
                if (plaintextLen > length - 2) {
                    return null;
                }
                return aes.decrypt(payload, offset2, plaintextLen);
            }
        }
        return null;
    }

    @Override
    public boolean isValid() {
        Aes aes = this.aes;
        return aes != null && aes.isValid();
    }

    @Override
    public byte[] encrypt(byte[] packetData) {
        if (packetData != null) {
            int length = packetData.length;
            if (length > 0) {
                Aes aes = this.aes;
                if (aes != null) {
                    byte[] result = aes.encrypt(packetData, 0, packetData.length, 2);
                    if (result != null && result.length > 1) {
                        // Example: a 300-byte input stores 44 in result[0] and 1 in result[1],
                        // because 300 = 1 * 256 + 44. Only the low 16 bits of the length are kept.
                        result[0] = (byte) (length & 0xFF);
                        result[1] = (byte) ((length & 0xFF00) >> 8);
                    }
                    return result;
                }
            }
        }
        return null;
    }
}

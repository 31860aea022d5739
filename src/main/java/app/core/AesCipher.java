/*
 * Cipher backed by an Aes instance that exists only when the constructor got a non-null key. While
 * it is absent, encrypt and decrypt return null and isValid returns false. The raw key bytes are
 * kept for getKey.
 */
package app.core;

import com.seldezo.platform.crypto.Aes;

import app.crypto.Cipher;

/** AES cipher implementation (see app.crypto.Cipher). */
public final class AesCipher implements Cipher {

	@Override
	public final byte[] encrypt(byte[] data) {
		Aes aes;
		return data != null && (aes = this.aes) != null ? aes.encrypt(data, 0, data.length, 0) : null;
	}
	
	@Override
	public final byte[] decrypt(byte[] data, int i10, int i11) {
		Aes aes;
		return data != null && (aes = this.aes) != null ? aes.decrypt(data, i10, i11) : null;
	}

	@Override
	public final byte[] getKey() {
		return this.key;
	}

	@Override
	public final boolean isValid() {
		Aes aes = this.aes;
		return aes != null && aes.isValid();
	}

	public AesCipher(byte[] key) {
		if (key != null) {
			this.aes = new Aes();
			this.aes.setKey(key);
			this.key = key;
		}
	}

	public Aes aes;
	public byte[] key;
}

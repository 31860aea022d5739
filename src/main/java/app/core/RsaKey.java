/*
 * RSA key wrapper whose kind selects the private side (0) or the public side (any other kind) for
 * restore and serialize. restore parses the string into a new Rsa and replaces the held key only
 * on success, so a failed restore keeps the previous key. Until a key is restored, every operation
 * returns null, false or the empty string.
 */
package app.core;

import com.seldezo.platform.crypto.Rsa;

import app.crypto.CryptoKey;
import app.crypto.PublicKey2;

/** RSA key implementation (see app.crypto.CryptoKey, app.crypto.PublicKey2). */
public final class RsaKey implements CryptoKey, PublicKey2 {

	@Override
	public byte[] encrypt(byte[] data) {
		Rsa rsa = this.rsa;
		return rsa != null ? rsa.encryptWithPublicKey(data) : null;
	}
	
	@Override
	public final boolean restore(String str) {
		switch (kind) {
		case 0: {
			boolean restored;
			Rsa candidate = new Rsa();
			if (candidate.restorePrivateKey(str))
			{
				restored = true;
				rsa = candidate;
			}
			else
			{
				restored = false;
			}
			return restored;
		}
		default: {
			boolean restored;
			Rsa candidate = new Rsa();
			if (candidate.restorePublicKey(str))
			{
				restored = true;
				rsa = candidate;
			}
			else
			{
				restored = false;
			}
			return restored;
		}
		}
	}

	@Override
	public String sign(byte[] data) {
		Rsa rsa = this.rsa;
		return rsa != null ? rsa.sign(data) : "";
	}
	
	@Override
	public byte[] decrypt(byte[] data) {
		Rsa rsa = this.rsa;
		return rsa != null ? rsa.decryptWithPrivateKey(data) : null;
	}
	
	@Override
	public boolean verify(byte[] data, int i, int l, String signature) {
		Rsa rsa = this.rsa;
		return rsa != null ? rsa.verify(data, i, l, signature) : false;
	}

	@Override
	public final boolean isValid() {
		switch (kind) {
		case 0: {
			return this.rsa != null;
		}
		default: {
			return this.rsa != null;
		}
		}
	}

	@Override
	public final String serialize() {
		switch (kind) {
		case 0: {
			Rsa rsa = this.rsa;
			return rsa != null ? rsa.serializePrivateKey() : "";
		}
		default: {
			Rsa rsa = this.rsa;
			return rsa != null ? rsa.serializePublicKey() : "";
		}
		}
	}
	
	@Override
	public String toString () {
		switch (kind) {
		// Kind 1 shows at most the first 16 characters of the serialized key, and other kinds keep
		// the default Object text. Example: a 5-character string is returned whole.
		case 1:
				String str = serialize();
				return str.substring(0, Math.min(str.length(), 16));
		}
		return super.toString();
	}

	public RsaKey(int kind) {
		this.kind = kind;
	}

	public final int kind;
	public Rsa rsa;
}

/*
 * Wraps a native RSA implementation behind open Kotlin methods. The companion init calls
 * nativeConfig once, when the class is first initialized and before any instance runs nativeSetup.
 * A failed config is only logged, so construction still goes ahead. Each instance method forwards
 * to its native counterpart and turns any Throwable into null, false or nothing, so callers see a
 * failure only through that result.
 */
package com.seldezo.platform.crypto

import common.logDebug
import common.logError
import app.ui.AppServices

open class Rsa {
	// Handle owned by the native library
	private var nativeRsa: Long = 0L

	init {
		try {
			// Nothing here reports a failed setup; it shows only through later null or false
			// results.
			nativeSetup();
		} catch (_: Throwable) {
		}
	}

	open fun Release() {
		try {
			nativeRelease();
		} catch (_: Throwable) {
		}
	}

	open fun decryptWithPrivateKey(data: ByteArray?): ByteArray? {
		try {
			return nativeDecryptWithPrivateKey(data);
		} catch (_: Throwable) {
			return null;
		}
	}

	open fun encryptWithPublicKey(data: ByteArray?): ByteArray? {
		try {
			return nativeEncryptWithPublicKey(data);
		} catch (_: Throwable) {
			return null;
		}
	}

	open fun finalize() {
		try {
			nativeFinalize();
		} catch (_: Throwable) {
		}
	}

	open fun generateKeyPair(): Boolean {
		try {
			// The key type is read from the app-wide crypto provider on every call, not stored in
			// this instance.
			return nativeGenerateKeyPair(AppServices.cryptoProvider.get().keyType())
		} catch (_: Throwable) {
			return false
		}
	}

	open fun isValid(): Boolean {
		try {
			return nativeIsValid()
		} catch (_: Throwable) {
			return false
		}
	}

	open fun restorePrivateKey(key: String?): Boolean {
		try {
			return nativeRestorePrivateKey(key)
		} catch (_: Throwable) {
			return false
		}
	}

	open fun restorePublicKey(key: String?): Boolean {
		try {
			return nativeRestorePublicKey(key)
		} catch (_: Throwable) {
			return false
		}
	}

	open fun serializePrivateKey(): String? {
		try {
			return nativeSerializePrivateKey()
		} catch (_: Throwable) {
			return null
		}
	}

	open fun serializePublicKey(): String? {
		try {
			return nativeSerializePublicKey()
		} catch (_: Throwable) {
			return null
		}
	}

	open fun sign(data: ByteArray?): String? {
		try {
			return nativeSign(data);
		} catch (_: Throwable) {
			return null;
		}
	}

	/**
	 * The slice bounds are passed through unchanged, and a thrown error returns false, so callers
	 * cannot tell it apart from a false returned by the native side.
	 */
	open fun verify(data: ByteArray?, dataOffset: Int, dataLength: Int, signature: String?): Boolean {
		try {
			return nativeVerify(data, dataOffset, dataLength, signature)
		} catch (_: Throwable) {
			return false
		}
	}

	private external fun nativeDecryptWithPrivateKey(data: ByteArray?): ByteArray?
	private external fun nativeEncryptWithPublicKey(data: ByteArray?): ByteArray?
	private external fun nativeFinalize()
	private external fun nativeGenerateKeyPair(keyType: Int): Boolean
	private external fun nativeIsValid(): Boolean
	private external fun nativeRelease()
	private external fun nativeRestorePrivateKey(key: String?): Boolean
	private external fun nativeRestorePublicKey(key: String?): Boolean
	private external fun nativeSerializePrivateKey(): String?
	private external fun nativeSerializePublicKey(): String?
	private external fun nativeSetup()
	private external fun nativeSign(data: ByteArray?): String?
	private external fun nativeVerify(data: ByteArray?, dataOffset: Int, dataLength: Int, signature: String?): Boolean

	companion object {
		init {
			try {
				// A false result logs at debug level and a thrown error logs at error level;
				// neither stops the class from loading.
				if (!nativeConfig()) {
					logDebug("Failed to initialize rsa class (config call failed)");
				}
			} catch (ex: Throwable) {
				logError("Failed to initialize rsa class", ex);
			}
		}

		@JvmStatic
		private external fun nativeConfig(): Boolean
	}
}

package services

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec

/**
 * The DER form of PKCS#1 RSA keys, in Base64: a SEQUENCE of INTEGERs (modulus and exponent for a
 * public key; version, modulus, public and private exponent, primes, exponents and coefficient
 * for a private one).
 */
internal object Pkcs1 {
    fun decode(base64: String): List<BigInteger>? = try {
        val der = Base64.decode(base64, Base64.DEFAULT)
        var pos = 0
        fun length(): Int {
            val first = der[pos++].toInt() and 0xff
            if (first < 0x80) return first
            var len = 0
            repeat(first and 0x7f) { len = (len shl 8) or (der[pos++].toInt() and 0xff) }
            return len
        }
        require(der[pos++].toInt() == 0x30)
        val end = length() + pos
        val values = ArrayList<BigInteger>()
        while (pos < end) {
            require(der[pos++].toInt() == 0x02)
            val len = length()
            values.add(BigInteger(der.copyOfRange(pos, pos + len)))
            pos += len
        }
        values
    } catch (e: Exception) {
        null
    }

    fun encode(values: List<BigInteger>): String {
        fun writeLength(out: ByteArrayOutputStream, len: Int) {
            if (len < 0x80) {
                out.write(len)
            } else {
                val bytes = BigInteger.valueOf(len.toLong()).toByteArray().dropWhile { it.toInt() == 0 }
                out.write(0x80 or bytes.size)
                bytes.forEach { out.write(it.toInt()) }
            }
        }
        val body = ByteArrayOutputStream()
        for (value in values) {
            val bytes = value.toByteArray()
            body.write(0x02)
            writeLength(body, bytes.size)
            body.write(bytes)
        }
        val out = ByteArrayOutputStream()
        out.write(0x30)
        writeLength(out, body.size())
        out.write(body.toByteArray())
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    const val ALGORITHM = "SHA256withRSA"
}

/** An RSA public key loaded from and exported to PKCS#1 Base64; it verifies signatures. */
class RsaPublicKey {
    private var key: RSAPublicKey? = null

    /** Loads the key; false, and no key, when the text is no PKCS#1 public key. */
    fun load(base64: String): Boolean {
        val values = Pkcs1.decode(base64)
        key = if (values == null || values.size != 2) null else try {
            KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(values[0], values[1])) as RSAPublicKey
        } catch (e: Exception) {
            null
        }
        return key != null
    }

    /** The loaded key in PKCS#1 Base64, or null when none is loaded. */
    fun export(): String? = key?.let { Pkcs1.encode(listOf(it.modulus, it.publicExponent)) }

    /** True when the Base64 signature signs the given bytes under this key. */
    fun verify(data: ByteArray, offset: Int, length: Int, signature: String): Boolean {
        val k = key ?: return false
        return try {
            Signature.getInstance(Pkcs1.ALGORITHM).run {
                initVerify(k)
                update(data, offset, length)
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            false
        }
    }
}

/** An RSA private key loaded from and exported to PKCS#1 Base64; it signs data. */
class RsaPrivateKey {
    private var key: RSAPrivateCrtKey? = null

    /** Loads the key; false, and no key, when the text is no PKCS#1 private key. */
    fun load(base64: String): Boolean {
        val v = Pkcs1.decode(base64)
        key = if (v == null || v.size != 9) null else try {
            KeyFactory.getInstance("RSA").generatePrivate(
                RSAPrivateCrtKeySpec(v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8])
            ) as RSAPrivateCrtKey
        } catch (e: Exception) {
            null
        }
        return key != null
    }

    /** The loaded key in PKCS#1 Base64, or null when none is loaded. */
    fun export(): String? = key?.let {
        Pkcs1.encode(
            listOf(
                BigInteger.ZERO, it.modulus, it.publicExponent, it.privateExponent, it.primeP,
                it.primeQ, it.primeExponentP, it.primeExponentQ, it.crtCoefficient
            )
        )
    }

    /** The Base64 signature of the data, or null when no key is loaded. */
    fun sign(data: ByteArray): String? {
        val k = key ?: return null
        return try {
            Signature.getInstance(Pkcs1.ALGORITHM).run {
                initSign(k)
                update(data)
                Base64.encodeToString(sign(), Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            null
        }
    }
}

/*
 * Part of the stand-in for the app's login and supernode servers (see LocalServer): one packet as
 * the client frames it (com.facebook.internal.j0_2) and reads it (app.net.PacketParser), and the
 * key forms of the native-library stand-ins (RSA keys as Base64 of PKCS#1 DER, RSA/ECB/PKCS1Padding,
 * SHA256withRSA signatures, AES/CTR with a zero IV for sealed bodies).
 */
package server

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.InputStream
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec
import java.util.Base64
import java.util.zip.Inflater
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A packet: the "LT" text header lines and the body as sent ([raw]), or an 8-byte binary audio
 * header (little endian: size, media id, packet id) and its body.
 */
class Packet(val headers: LinkedHashMap<String, String>, val raw: ByteArray, val binary: Boolean = false) {
    /** The body, unsealed with [keys] (header key) and inflated (c:1) as the client sealed and deflated it. */
    fun body(keys: ServerKeys): ByteArray {
        var data = raw
        val key = headers["key"]
        if (key != null) {
            val secret = keys.decrypt(Base64.getMimeDecoder().decode(key))
            data = aes(secret, data).copyOf(headers["ocl"]?.toInt() ?: data.size)
        }
        if (headers["c"] == "1") data = inflate(data, headers.getValue("icl").toInt())
        return data
    }

    /** The packet as bytes, its cl set to the body's size. */
    fun bytes(): ByteArray {
        if (binary) return raw
        val out = ByteArrayOutputStream(raw.size + 128)
        out.write("LT\n".toByteArray())
        headers["cl"] = raw.size.toString()
        for ((name, value) in headers) out.write("$name:$value\n".toByteArray(Charsets.UTF_8))
        out.write('\n'.code)
        out.write(raw)
        return out.toByteArray()
    }

    val mediaId: Int get() = le(raw, 2, 4)

    companion object {
        /** Reads one packet; null at the end of the stream. */
        fun read(input: InputStream): Packet? {
            val first = input.read()
            if (first < 0) return null
            val start = byteArrayOf(first.toByte()) + readFully(input, 2)
            if (!(start[0] == 'L'.code.toByte() && start[1] == 'T'.code.toByte() && start[2] == '\n'.code.toByte())) {
                val header = start + readFully(input, 5)
                return Packet(LinkedHashMap(), header + readFully(input, le(header, 0, 2)), true)
            }
            val headers = LinkedHashMap<String, String>()
            while (true) {
                val line = readLine(input)
                if (line.isEmpty()) break
                val colon = line.indexOf(':')
                if (colon > 0 && colon < line.length - 1) headers[line.substring(0, colon)] = line.substring(colon + 1)
            }
            return Packet(headers, readFully(input, headers["cl"]?.toInt() ?: 0))
        }

        /** A packet of the given content type whose body is [body], with the [extra] headers. */
        fun of(contentType: String, body: ByteArray, vararg extra: Pair<String, String?>): Packet {
            val headers = linkedMapOf("ct" to contentType)
            for ((name, value) in extra) if (!value.isNullOrEmpty()) headers[name] = value
            return Packet(headers, body)
        }

        private fun le(data: ByteArray, offset: Int, count: Int): Int {
            var value = 0
            for (i in 0 until count) value = value or ((data[offset + i].toInt() and 255) shl (8 * i))
            return value
        }

        private fun readFully(input: InputStream, size: Int): ByteArray {
            val data = ByteArray(size)
            var read = 0
            while (read < size) {
                val n = input.read(data, read, size - read)
                if (n < 0) throw EOFException()
                read += n
            }
            return data
        }

        private fun readLine(input: InputStream): String {
            val line = ByteArrayOutputStream()
            while (true) {
                val b = input.read()
                if (b < 0) throw EOFException()
                if (b == '\n'.code) return line.toString("UTF-8")
                line.write(b)
            }
        }

        private fun inflate(data: ByteArray, size: Int): ByteArray {
            val inflater = Inflater()
            inflater.setInput(data)
            val out = ByteArray(size)
            var done = 0
            while (done < size && !inflater.finished()) {
                val count = inflater.inflate(out, done, size - done)
                if (count == 0 && inflater.needsInput()) break
                done += count
            }
            inflater.end()
            return out
        }

        fun aes(key: ByteArray, data: ByteArray): ByteArray =
            Cipher.getInstance("AES/CTR/NoPadding").run {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16)))
                doFinal(data)
            }
    }
}

/** The server's RSA key pair, kept as Base64 of PKCS#1 DER as the client's key stand-ins write it. */
class ServerKeys(serializedPrivate: String?) {
    private val privateKey: RSAPrivateCrtKey
    private val publicKey: PublicKey

    init {
        if (serializedPrivate.isNullOrEmpty()) {
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            privateKey = pair.private as RSAPrivateCrtKey
        } else {
            val v = Der(Base64.getDecoder().decode(serializedPrivate)).integers()
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                RSAPrivateCrtKeySpec(v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8])) as RSAPrivateCrtKey
        }
        publicKey = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(privateKey.modulus, privateKey.publicExponent))
    }

    val serializedPrivate: String get() = with(privateKey) {
        Der.sequence(BigInteger.ZERO, modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient)
    }

    val serializedPublic: String get() = Der.sequence(privateKey.modulus, privateKey.publicExponent)

    fun decrypt(data: ByteArray): ByteArray =
        Cipher.getInstance("RSA/ECB/PKCS1Padding").run { init(Cipher.DECRYPT_MODE, privateKey as PrivateKey); doFinal(data) }

    fun sign(data: ByteArray): String =
        Base64.getEncoder().encodeToString(Signature.getInstance("SHA256withRSA").run { initSign(privateKey); update(data); sign() })

    /** Whether [signature] is the signature of [data] by the holder of the serialized public key [key]. */
    fun verify(key: String, data: ByteArray, signature: String): Boolean = runCatching {
        val v = Der(Base64.getDecoder().decode(key)).integers()
        val public = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(v[0], v[1])) as RSAPublicKey
        Signature.getInstance("SHA256withRSA").run { initVerify(public); update(data); verify(Base64.getDecoder().decode(signature)) }
    }.getOrDefault(false)
}

/** The DER of a SEQUENCE of INTEGERs, as PKCS#1 keys are. */
private class Der(private val data: ByteArray) {
    private var pos = 0

    fun integers(): List<BigInteger> {
        expect(0x30)
        val end = length() + pos
        val values = ArrayList<BigInteger>()
        while (pos < end) {
            expect(0x02)
            val size = length()
            values.add(BigInteger(data.copyOfRange(pos, pos + size)))
            pos += size
        }
        return values
    }

    private fun expect(tag: Int) {
        require(data[pos++].toInt() and 255 == tag) { "not a PKCS#1 key" }
    }

    private fun length(): Int {
        val first = data[pos++].toInt() and 255
        if (first < 128) return first
        var size = 0
        repeat(first and 127) { size = (size shl 8) or (data[pos++].toInt() and 255) }
        return size
    }

    companion object {
        fun sequence(vararg values: BigInteger): String {
            val body = ByteArrayOutputStream()
            for (value in values) {
                val bytes = value.toByteArray()
                body.write(0x02)
                body.write(length(bytes.size))
                body.write(bytes)
            }
            return Base64.getEncoder().encodeToString(byteArrayOf(0x30) + length(body.size()) + body.toByteArray())
        }

        private fun length(size: Int): ByteArray = when {
            size < 128 -> byteArrayOf(size.toByte())
            size < 256 -> byteArrayOf(0x81.toByte(), size.toByte())
            else -> byteArrayOf(0x82.toByte(), (size shr 8).toByte(), size.toByte())
        }
    }
}

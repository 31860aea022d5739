/*
 * Pins TLS certificates to CA sets bundled as app assets, choosing the set from the expected host.
 * Construction picks the SELDEZO or ZES type and gets a shared delegate from getManager, which
 * builds each delegate at most once under a class lock. checkServerTrusted first matches the leaf
 * certificate's common name against the expected host, then hands the delegate the chain with each
 * certificate wrapped in WrappedCertificate. Client checks and accepted issuers go straight to the
 * delegate and do nothing, or return null, when it is absent.
 */
package app.core

import android.os.SystemClock
import app.core3.ParseUtils
import app.log.AppUtils
import app.net.WrappedCertificate
import app.photo.ImageUtils
import app.ui.AppServices
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import javax.security.auth.x500.X500Principal

/**
 * A null expectedHost selects the ZES list and skips the common-name check.
 */
class SeldezoTrustManager(@JvmField val expectedHost: String?) : X509TrustManager {
    @JvmField
    val delegate: X509TrustManager?

    init {
        var type = 2
        // Hosts in seldezoHosts (matched ignoring case) use the SELDEZO CA list; any other or null
        // host uses the ZES list.
        if (expectedHost != null && ParseUtils.indexOfIgnoreCaseString(expectedHost, seldezoHosts) > -1) type = 1
        delegate = getManager(type)
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        // A null or empty chain returns without any check.
        if (!chain.isNullOrEmpty()) delegate?.checkClientTrusted(wrapCertificates(chain), authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        if (chain.isNullOrEmpty()) throw CertificateException("Empty certificate chain")
        // The CANONICAL form lowercases attribute keywords, so the "cn=" prefix test below
        // matches; for example "cn=tls.seldezo.com,o=x" yields "tls.seldezo.com".
        val cn = chain[0].subjectX500Principal.getName(X500Principal.CANONICAL)

        // Local copy lets the compiler smart-cast the field to non-null.
        val delegate = delegate
        if (delegate != null) {
            expectedHost?.let {
                // Take the first "cn=" component of the canonical subject name
                var commonName = ""
                if (cn != null) {
                    for (part in cn.split(",")) {
                        if (part.startsWith("cn=")) {
                            commonName = part.substring(3)
                            break
                        }
                    }
                }
                // The match is whole-name and case-insensitive only; wildcards and subject
                // alternative names are not consulted.
                if (!it.equals(commonName, ignoreCase = true)) throw CertificateException("Certificate name doesn't match: $commonName vs $it")
            } ?: AppUtils.logInfo("WARNING. Skipped CN check")

            // Runs only after the name check passes, so a name mismatch is reported even for a
            // chain that would otherwise validate.
            delegate.checkServerTrusted(wrapCertificates(chain), authType)
        } else {
            AppUtils.logInfo("WARNING. No CA list available")
            throw CertificateException("No CA list available to verify the server certificate")
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        val delegate = delegate
        return delegate?.acceptedIssuers
    }

    companion object {
        private const val SELDEZO = 1
        private const val ZES = 2

        @JvmField
        val seldezoCaFiles = arrayOf("seldezo-root-ca-legacy.crt", "seldezo-root-ca-1.crt", "seldezo-root-ca-2.crt", "seldezo-root-ca-3.crt", "seldezo-root-ca-4.crt", "seldezo-root-ca-5.crt")
        @JvmField
        val zesCaFiles = arrayOf("zes-root-ca-legacy.crt", "zes-root-ca.crt")
        @JvmField
        val seldezoHosts = arrayOf<String?>("tls.seldezo.com", "tls.zellowork.com")
        @JvmField
        var seldezoManager: X509TrustManager? = null
        @JvmField
        var zesManager: X509TrustManager? = null

        @JvmStatic
        fun wrapCertificates(chain: Array<X509Certificate>?): Array<X509Certificate>? {
            if (!chain.isNullOrEmpty()) {
                return Array<X509Certificate>(chain.size) { WrappedCertificate(chain[it]) }
            }

            return chain
        }

        @JvmStatic
        fun getManager(service: Int): X509TrustManager? {
            // The class lock lets concurrent constructors share one load per list. A failed load
            // leaves the field null, so the next call tries again.
            synchronized(SeldezoTrustManager::class.java) {
                return when (service) {
                    SELDEZO -> {
                        if (seldezoManager == null) {
                            seldezoManager = loadManager(service, seldezoCaFiles)
                        }

                        seldezoManager
                    }
                    ZES -> {
                        if (zesManager == null) {
                            zesManager = loadManager(service, zesCaFiles)
                        }

                        zesManager
                    }
                    else -> null
                }
            }
        }

        @JvmStatic
        fun loadManager(service: Int, caFiles: Array<String>): X509TrustManager? {
            // One stream variable serves every file; each is closed after parsing, and finally
            // closes whichever stream an exception interrupted.
            var `is`: InputStream? = null
            val start = SystemClock.elapsedRealtime()
            var manager: X509TrustManager? = null
            try {
                val cf = CertificateFactory.getInstance("X.509")
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                // Loading with null initialises an empty store, which setCertificateEntry
                // requires.
                keyStore.load(null, null)

                var ca: Certificate
                for (caFile in caFiles) {
                    `is` = AppServices.appContext!!.assets.open(caFile)

                    ca = cf.generateCertificate(`is`)
                    // The asset file name is the alias, so every CA gets its own entry.
                    keyStore.setCertificateEntry(caFile, ca)
                    ImageUtils.closeQuietly(`is`)
                }

                // The factory trusts only the certificates in this store, not the system CAs.
                val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                tmf.init(keyStore)
                val tm = tmf.trustManagers
                return if (!tm.isNullOrEmpty()) {
                    val trustManager = tm[0]
                    if (trustManager is X509TrustManager) {
                        manager = trustManager
                        val prefix: String
                        when (service) {
                            SELDEZO -> {
                                prefix = "SELDEZO"
                            }
                            ZES -> {
                                prefix = "ZES"
                            }
                            else -> {
                                throw NullPointerException()
                            }
                        }

                        AppUtils.logInfo("Loaded ($prefix) CA List in ${SystemClock.elapsedRealtime() - start} ms")

                        trustManager
                    } else {
                        throw java.lang.Exception("No valid trust managers returned")
                    }
                } else {
                    throw java.lang.Exception("No valid trust managers returned")
                }
            } catch (exception: java.lang.Exception) {
                AppUtils.logDebug("Failed to load Seldezo CA: $exception")
            } finally {
                ImageUtils.closeQuietly(`is`)
            }

            // Reached only after an exception was caught.
            return manager
        }
    }

}

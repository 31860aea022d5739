/*
 * Forwards the trust checks and the issuer query to a wrapped X509TrustManager and adds a static
 * helper that wraps each certificate of a chain in a WrappedCertificate.
 */
package app.net;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper implements X509TrustManager {
    public final X509TrustManager delegate;

    public TrustManagerWrapper(X509TrustManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A CertificateException from the delegate passes straight through to the caller.
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    /**
     * Builds a new array of the same length, each element wrapped in order. A null or empty array
     * is returned as given, without a copy.
     */
    public static X509Certificate[] wrapCertificates(X509Certificate[] certificates) {
        if ((certificates != null) && (certificates.length > 0)) {
            X509Certificate[] c = new X509Certificate[certificates.length];
            for (int i = 0; i < certificates.length; i++) {
                c[i] = new WrappedCertificate(certificates[i]);
            }
            return c;
        }
        return certificates;
    }
}

/*
 * Checks a TLS host name by deferring to the platform's default verifier, and refuses the host
 * when no default is set or the default is itself this class, which would otherwise call back into
 * itself without end.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier
        implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();
        if (platform == null || platform instanceof AcceptAllHostnameVerifier) {
            return false;
        }
        return platform.verify(hostname, session);
    }
}

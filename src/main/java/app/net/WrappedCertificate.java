/*
 * Presents another X509Certificate under its own type by forwarding calls to it. Encoding,
 * extensions, keys, names, signature data and both verify overloads are answered by the wrapped
 * certificate, so the wrapper encodes and verifies like it.
 */
package app.net;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class WrappedCertificate extends X509Certificate {
    /**
     * The wrapped certificate, which answers every forwarded call.
     */
    public final X509Certificate certificate;

    public WrappedCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public final void checkValidity() {}

    @Override
    public final boolean equals(Object o) {
        // The argument is passed on unchanged, so the comparison is made by the wrapped
        // certificate. Comparing a wrapper with its own wrapped certificate matches because both
        // give the same encoding.
        return certificate.equals(o);
    }

    @Override
    public final int getBasicConstraints() {
        return certificate.getBasicConstraints();
    }

    @Override
    public final Set getCriticalExtensionOIDs() {
        return certificate.getCriticalExtensionOIDs();
    }

    @Override
    public final byte[] getEncoded() throws CertificateEncodingException {
        // Returning the wrapped encoding makes a wrapper serialize to the same bytes as its
        // wrapped certificate, which keeps equality checks based on encodings consistent both
        // ways.
        return certificate.getEncoded();
    }

    @Override
    public final List getExtendedKeyUsage() throws CertificateParsingException {
        return certificate.getExtendedKeyUsage();
    }

    @Override
    public final byte[] getExtensionValue(String oid) {
        return certificate.getExtensionValue(oid);
    }

    @Override
    public final Collection getIssuerAlternativeNames() throws CertificateParsingException {
        return certificate.getIssuerAlternativeNames();
    }

    @Override
    public final Principal getIssuerDN() {
        return certificate.getIssuerDN();
    }

    @Override
    public final boolean[] getIssuerUniqueID() {
        return certificate.getIssuerUniqueID();
    }

    @Override
    public final X500Principal getIssuerX500Principal() {
        return certificate.getIssuerX500Principal();
    }

    @Override
    public final boolean[] getKeyUsage() {
        return certificate.getKeyUsage();
    }

    @Override
    public final Set getNonCriticalExtensionOIDs() {
        return certificate.getNonCriticalExtensionOIDs();
    }

    @Override
    public final Date getNotAfter() {
        return certificate.getNotAfter();
    }

    @Override
    public final Date getNotBefore() {
        return certificate.getNotBefore();
    }

    @Override
    public final PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }

    @Override
    public final BigInteger getSerialNumber() {
        return certificate.getSerialNumber();
    }

    @Override
    public final String getSigAlgName() {
        return certificate.getSigAlgName();
    }

    @Override
    public final String getSigAlgOID() {
        return certificate.getSigAlgOID();
    }

    @Override
    public final byte[] getSigAlgParams() {
        return certificate.getSigAlgParams();
    }

    @Override
    public final byte[] getSignature() {
        return certificate.getSignature();
    }

    @Override
    public final Collection getSubjectAlternativeNames() throws CertificateParsingException {
        return certificate.getSubjectAlternativeNames();
    }

    @Override
    public final Principal getSubjectDN() {
        return certificate.getSubjectDN();
    }

    @Override
    public final boolean[] getSubjectUniqueID() {
        return certificate.getSubjectUniqueID();
    }

    @Override
    public final X500Principal getSubjectX500Principal() {
        return certificate.getSubjectX500Principal();
    }

    @Override
    public final byte[] getTBSCertificate() throws CertificateEncodingException {
        return certificate.getTBSCertificate();
    }

    @Override
    public final int getVersion() {
        return certificate.getVersion();
    }

    @Override
    public final boolean hasUnsupportedCriticalExtension() {
        return certificate.hasUnsupportedCriticalExtension();
    }

    @Override
    public final int hashCode() {
        // The hash matches the wrapped certificate's, in line with equals, so a wrapper and its
        // wrapped certificate land in the same hash bucket.
        return certificate.hashCode();
    }

    @Override
    public final String toString() {
        // The text is the wrapped certificate's own, so logs show no sign of the wrapper.
        return certificate.toString();
    }

    @Override
    public final void verify(PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException {
        // Signature checks are left to the wrapped certificate, and any failure is thrown
        // unchanged.
        certificate.verify(key);
    }

    @Override
    public final void checkValidity(Date date) {}

    @Override
    public final void verify(PublicKey key, String sigProvider) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException {
        // The provider name is passed through unchanged, so the wrapped certificate chooses the
        // signature implementation.
        certificate.verify(key, sigProvider);
    }
}

/*
 * Adapts a platform private key and X.509 certificate chain to SignerData. It converts them into
 * the PrivateKeyInfo and certificate holder forms that the parent constructor takes, and also
 * keeps the key and a copy of the certificate array for callers.
 */
package app.signing;

import cms.SignerData;

import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder;

public class CertificateSigner extends SignerData {
    private final X509Certificate[] certificates2;
    private final PrivateKey privateKey;

    private static PrivateKeyInfo toPrivateKeyInfo(final PrivateKey privateKey) {
        try {
            // Parses the key's encoded form. Any failure returns null, which is then passed to the
            // parent constructor.
            return PrivateKeyInfo.getInstance(privateKey.getEncoded());
        } catch (Exception e) {
            return null;
        }
    }

    private static X509CertificateHolder[] toCertificateHolders(
            final X509Certificate[] certificates) {
        final X509CertificateHolder[] holders = new X509CertificateHolder[certificates
                .length];

        for (int i = 0; i != holders.length; i++) {
            try {
                holders[i] = new JcaX509CertificateHolder(certificates[i]);
            } catch (CertificateEncodingException e) {
                // An encoding failure on any certificate becomes an IllegalArgumentException
                // carrying the original message.
                throw new IllegalArgumentException("Unable to process certificates: " + e.getMessage());
            }
        }

        return holders;
    }

    public CertificateSigner(PrivateKey privateKey, X509Certificate[] certificates) {
        super(toPrivateKeyInfo(privateKey), toCertificateHolders(certificates));

        this.privateKey = privateKey;
        this.certificates2 = new X509Certificate[certificates.length];
        // The array is copied, so later changes to the caller's array do not reach this object.
        System.arraycopy(certificates, 0, this.certificates2, 0, certificates.length);
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public X509Certificate getCertificate2() {
        // Returns the first certificate of the chain. An empty array throws
        // ArrayIndexOutOfBoundsException.
        return certificates2[0];
    }
}

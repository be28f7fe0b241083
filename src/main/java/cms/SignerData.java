/*
 * Holds a signer's private key info and a copied array of certificates, and derives from them the
 * identity values used to look up a CMS recipient. The certificate at index 0 is taken as the
 * signer's own: getCertificate, getSubjectKeyIdentifier and getSignerId all read only that entry.
 */
package cms;

import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.x509.SubjectKeyIdentifier;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cms.KeyTransRecipientId;
import org.spongycastle.cms.RecipientId;

/**
 * 签名实体
 */
public class SignerData {

    /**
     * 证书
     */
    private final X509CertificateHolder[] certificates;

    /**
     * 数据证书的hash算法。
     */
    private final PrivateKeyInfo digestAlgorithm;


    public SignerData(PrivateKeyInfo digestAlgorithm, X509CertificateHolder[] certificates) {
        this.digestAlgorithm = digestAlgorithm;
        // The array is copied so that later changes to the caller's array do not reach this
        // object. A null array throws here, and an empty array makes each index-0 read below fail.
        this.certificates = new X509CertificateHolder[certificates.length];
        System.arraycopy(certificates, 0, this.certificates, 0, certificates.length);
    }

    /**
     * 获取第一个证书的主体密钥标识
     *
     * @return 主体密钥标识，不存在时为 null
     */
    private byte[] getSubjectKeyIdentifier() {
        SubjectKeyIdentifier identifier = SubjectKeyIdentifier.fromExtensions(certificates[0].getExtensions());
        return identifier == null ? null : identifier.getKeyIdentifier();
    }

    public X509CertificateHolder getCertificate() {
        return certificates[0];
    }

    /**
     * Return the message digest algorithm associated with this signer.
     *
     * @return digest algorithm ID
     */
    public PrivateKeyInfo getDigestAlgorithm() {
        return digestAlgorithm;
    }

    public RecipientId getSignerId() {
        // The issuer and serial number identify the certificate. The subject key identifier is
        // null when the certificate has no such extension.
        return new KeyTransRecipientId(certificates[0].getIssuer(), certificates[0].getSerialNumber(), getSubjectKeyIdentifier());
    }
}

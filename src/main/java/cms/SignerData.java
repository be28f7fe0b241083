package cms;

import org.spongycastle.asn1.pkcs.u_2;
import org.spongycastle.asn1.x509.b0_2;
import org.spongycastle.cert.g_2;
import org.spongycastle.cms.g0_2;
import org.spongycastle.cms.u0_2;

/**
 * 签名实体
 */
public class SignerData {

    /**
     * 证书
     */
    private final g_2[] certificates;

    /**
     * 数据证书的hash算法。
     */
    private final u_2 digestAlgorithm;


    public SignerData(u_2 digestAlgorithm, g_2[] certificates) {
        this.digestAlgorithm = digestAlgorithm;
        // Copying the array keeps later changes to the caller's array out of this object. An empty
        // array makes every accessor of the first certificate throw.
        this.certificates = new g_2[certificates.length];
        System.arraycopy(certificates, 0, this.certificates, 0, certificates.length);
    }

    /**
     * 获取第一个证书的主体密钥标识
     *
     * @return 主体密钥标识，不存在时为 null
     */
    private byte[] getSubjectKeyIdentifier() {
        b0_2 identifier = b0_2.r(certificates[0].d());
        // Null when the first certificate yields no identifier.
        return identifier == null ? null : identifier.B();
    }

    public g_2 getCertificate() {
        return certificates[0];
    }

    /**
     * Return the message digest algorithm associated with this signer.
     *
     * @return digest algorithm ID
     */
    public u_2 getDigestAlgorithm() {
        return digestAlgorithm;
    }

    public u0_2 getSignerId() {
        // The signer is identified by the first certificate only.
        return new g0_2(certificates[0].e(), certificates[0].i(), getSubjectKeyIdentifier());
    }
}

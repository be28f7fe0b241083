/*
 * Wraps a parsed ASN.1 sequence. Its first element is decoded as a SubjectPublicKeyInfo and its
 * second as an IA5 string, once, at construction. Re-encoding returns the untouched sequence.
 * Instances come only from getInstance, which reuses an existing wrapper.
 */
package app.crypto;

import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERIA5String;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;

public class CertificateFields extends ASN1Object {

    /**
     * Kept so that toASN1Primitive returns exactly the input sequence, including any elements
     * after index 1, which are never decoded.
     */
    private ASN1Sequence sequence;
    private SubjectPublicKeyInfo signatureAlgorithm;
    private DERIA5String publicKey;

    /**
     * Returns obj itself if it is already a CertificateFields and null for null; anything else
     * goes through ASN1Sequence.getInstance.
     */
    public static CertificateFields getInstance(Object obj) {

        if (obj instanceof CertificateFields) {
            return (CertificateFields) obj;
        } else if (obj == null) {
            return null;
        }
        return new CertificateFields(ASN1Sequence.getInstance(obj));
    }


    private CertificateFields(ASN1Sequence sequence) {
        this.sequence = sequence;
        // Index 0 and index 1 must both exist and hold the expected types, or construction throws.
        this.signatureAlgorithm = SubjectPublicKeyInfo.getInstance(sequence.getObjectAt(0));
        this.publicKey = DERIA5String.getInstance(sequence.getObjectAt(1));
    }

    public SubjectPublicKeyInfo getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }

    public DERIA5String getPublicKey() {
        return publicKey;
    }

}

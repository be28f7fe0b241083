/*
 * Wraps an outer ASN.1 sequence. Element 0 is decoded eagerly into CertificateFields, while
 * elements 1 and 2 are decoded on every getter call, as an AlgorithmIdentifier and a bit string.
 * getInstance returns null for null and reuses an existing instance.
 */
package app.crypto;

import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;

public class SignedCertificate extends ASN1Object {

    private final ASN1Sequence sequenceData;
    private final CertificateFields certificateInfo;

    public static SignedCertificate getInstance(Object obj) {
        if (obj instanceof SignedCertificate) {
            return (SignedCertificate) obj;
        } else if (obj != null) {
            return new SignedCertificate(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    private SignedCertificate(ASN1Sequence sequence) {
        this.sequenceData = sequence;
        // Decoding here makes a malformed inner sequence fail at construction rather than on first
        // access.
        this.certificateInfo = CertificateFields.getInstance(sequence.getObjectAt(0));
    }

    public DERBitString getValidity() {
        // Re-parses index 2 on each call; the result is not cached.
        return DERBitString.getInstance(sequenceData.getObjectAt(2));
    }

    public AlgorithmIdentifier getAlgorithm() {
        return AlgorithmIdentifier.getInstance(sequenceData.getObjectAt(1));
    }


    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequenceData;
    }

    public CertificateFields getCertificateInfo() {
        return certificateInfo;
    }

}

package app.crypto;

import org.spongycastle.asn1.j0_2;
import org.spongycastle.asn1.o_2;
import org.spongycastle.asn1.t_2;
import org.spongycastle.asn1.u_2;
import org.spongycastle.asn1.x509.c0_2;

public class CertificateFields extends o_2 {

    private u_2 sequence;
    private c0_2 signatureAlgorithm;
    private j0_2 publicKey;

    /**
     * Returns obj itself if it is already a CertificateFields and null for null; anything else
     * goes through u_2.K.
     */
    public static CertificateFields getInstance(Object obj) {

        if (obj instanceof CertificateFields) {
            return (CertificateFields) obj;
        } else if (obj == null) {
            return null;
        }
        return new CertificateFields(u_2.K(obj));
    }


    private CertificateFields(u_2 sequence) {
        this.sequence = sequence;
        // Element 0 is read as signatureAlgorithm and element 1 as publicKey, both when the object
        // is built.
        this.signatureAlgorithm = c0_2.A(sequence.N(0));
        this.publicKey = j0_2.K(sequence.N(1));
    }

    public c0_2 getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    @Override
    public t_2 j() {
        return sequence;
    }

    public j0_2 getPublicKey() {
        return publicKey;
    }

}

package app.crypto;

import org.spongycastle.asn1.Y_2;
import org.spongycastle.asn1.o_2;
import org.spongycastle.asn1.t_2;
import org.spongycastle.asn1.u_2;
import org.spongycastle.asn1.x509.b;

public class SignedCertificate extends o_2 {

    private final u_2 sequenceData;
    private final CertificateFields certificateInfo;

    public static SignedCertificate getInstance(Object obj) {
        if (obj instanceof SignedCertificate) {
            return (SignedCertificate) obj;
        } else if (obj != null) {
            return new SignedCertificate(u_2.K(obj));
        }
        return null;
    }

    /**
     * Only element 0 is decoded eagerly, so a bad element 0 fails here rather than in a getter.
     */
    private SignedCertificate(u_2 sequence) {
        this.sequenceData = sequence;
        this.certificateInfo = CertificateFields.getInstance(sequence.N(0));
    }

    public Y_2 getValidity() {
        // Elements 2 and 1 are read again on every call, with nothing cached.
        return Y_2.T(sequenceData.N(2));
    }

    public b getAlgorithm() {
        return b.x(sequenceData.N(1));
    }


    @Override
    public t_2 j() {
        return sequenceData;
    }

    public CertificateFields getCertificateInfo() {
        return certificateInfo;
    }

}

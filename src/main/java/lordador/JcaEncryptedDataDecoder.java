/*
 * Builds a PGP public key ring from bytes or a stream; both constructors pass one static
 * JcaKeyFingerprintCalculator shared by every instance, and any IOException from parsing
 * propagates to the caller.
 */
package lordador;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.openpgp.PGPPublicKeyRing;

public class JcaEncryptedDataDecoder
        extends PGPPublicKeyRing {
    private static org.spongycastle.openpgp.operator.KeyFingerPrintCalculator operatorFactory = new org.spongycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator();

    public JcaEncryptedDataDecoder(byte[] data)
            throws IOException {
        super(data, operatorFactory);
    }

    public JcaEncryptedDataDecoder(InputStream encryptedDataIn)
            throws IOException {
        super(encryptedDataIn, operatorFactory);
    }
}

package lordador;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.PGPSecretKeyRing;

public class JcaPgpDecoder
        extends PGPSecretKeyRing {
    /**
     * Static, so all decoders of this class share one JcaKeyFingerprintCalculator for byte and stream input alike.
     */
    private static org.spongycastle.openpgp.operator.KeyFingerPrintCalculator operatorFactory = new org.spongycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator();

    public JcaPgpDecoder(byte[] input)
            throws IOException, PGPException {
        super(input, operatorFactory);
    }

    public JcaPgpDecoder(InputStream input)
            throws IOException, PGPException {
        super(input, operatorFactory);
    }
}

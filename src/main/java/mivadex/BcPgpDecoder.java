package mivadex;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.PGPSecretKeyRing;

public class BcPgpDecoder
    extends PGPSecretKeyRing
{
    /**
     * Static, so all decoders of this class share one BcKeyFingerprintCalculator for byte and stream input alike.
     */
    private static org.spongycastle.openpgp.operator.KeyFingerPrintCalculator operatorFactory = new org.spongycastle.openpgp.operator.bc.BcKeyFingerprintCalculator();

    public BcPgpDecoder(byte[] input)
        throws IOException, PGPException
    {
        super(input, operatorFactory);
    }

    public BcPgpDecoder(InputStream input)
        throws IOException, PGPException
    {
        super(input, operatorFactory);
    }
}

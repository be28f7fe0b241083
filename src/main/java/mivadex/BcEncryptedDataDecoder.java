/*
 * Builds a PGP public key ring from bytes or a stream; both constructors pass one static
 * BcKeyFingerprintCalculator shared by every instance, and any IOException from parsing propagates
 * to the caller.
 */
package mivadex;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.openpgp.PGPPublicKeyRing;

public class BcEncryptedDataDecoder
    extends PGPPublicKeyRing
{
    private static org.spongycastle.openpgp.operator.KeyFingerPrintCalculator operatorFactory = new org.spongycastle.openpgp.operator.bc.BcKeyFingerprintCalculator();

    public BcEncryptedDataDecoder(byte[] data)
        throws IOException
    {
        super(data, operatorFactory);
    }

    public BcEncryptedDataDecoder(InputStream encryptedDataIn)
        throws IOException
    {
        super(encryptedDataIn, operatorFactory);
    }
}

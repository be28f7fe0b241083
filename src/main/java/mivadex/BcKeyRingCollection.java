package mivadex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.PGPSecretKeyRingCollection;

public class BcKeyRingCollection
    extends PGPSecretKeyRingCollection
{
    public BcKeyRingCollection(byte[] encodeBytes)
        throws IOException, PGPException
    {
        this(new ByteArrayInputStream(encodeBytes));
    }

    /**
     * Byte input reaches this constructor through a stream; each call creates its own
     * BcKeyFingerprintCalculator.
     */
    public BcKeyRingCollection(InputStream in)
        throws IOException, PGPException
    {
        super(in, new org.spongycastle.openpgp.operator.bc.BcKeyFingerprintCalculator());
    }

    /**
     * Already built key rings go to PGPSecretKeyRingCollection with no fingerprint calculator.
     */
    public BcKeyRingCollection(Collection keyRings)
        throws IOException, PGPException
    {
        super(keyRings);
    }
}

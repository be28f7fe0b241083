package mivadex;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.spongycastle.openpgp.PGPObjectFactory;

/**
 * Both constructors end in the stream constructor, which supplies its own new BcKeyFingerprintCalculator.
 */
public class BcEncryptedDataList
    extends PGPObjectFactory
{
    public BcEncryptedDataList(byte[] encData)
    {
        this(new ByteArrayInputStream(encData));
    }

    public BcEncryptedDataList(InputStream encInput)
    {
        super(encInput, new org.spongycastle.openpgp.operator.bc.BcKeyFingerprintCalculator());
    }
}

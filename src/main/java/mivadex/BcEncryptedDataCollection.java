package mivadex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.PGPPublicKeyRingCollection;

public class BcEncryptedDataCollection
        extends PGPPublicKeyRingCollection {
    public BcEncryptedDataCollection(byte[] encrData)
            throws IOException, PGPException {
        this(new ByteArrayInputStream(encrData));
    }

    /**
     * Byte input is wrapped in a stream and arrives here, paired with a new BcKeyFingerprintCalculator.
     */
    public BcEncryptedDataCollection(InputStream encrInput)
            throws IOException, PGPException {
        super(encrInput, new org.spongycastle.openpgp.operator.bc.BcKeyFingerprintCalculator());
    }

    /**
     * A prebuilt collection goes straight to PGPPublicKeyRingCollection and is given no fingerprint calculator.
     */
    public BcEncryptedDataCollection(Collection block)
            throws IOException, PGPException {
        super(block);
    }
}

package lordador;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.PGPPublicKeyRingCollection;

public class JcaEncryptedDataCollection
        extends PGPPublicKeyRingCollection {
    public JcaEncryptedDataCollection(byte[] encrData)
            throws IOException, PGPException {
        this(new ByteArrayInputStream(encrData));
    }

    /**
     * Byte input is wrapped in a stream and arrives here, paired with a new JcaKeyFingerprintCalculator.
     */
    public JcaEncryptedDataCollection(InputStream encrInput)
            throws IOException, PGPException {
        super(encrInput, new org.spongycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator());
    }

    /**
     * A prebuilt collection goes straight to PGPPublicKeyRingCollection and is given no fingerprint calculator.
     */
    public JcaEncryptedDataCollection(Collection block)
            throws IOException, PGPException {
        super(block);
    }
}

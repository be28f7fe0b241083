package mivadex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.w_2;

public class BcEncryptedDataCollection
        extends w_2 {
    public BcEncryptedDataCollection(byte[] encrData)
            throws IOException, PGPException {
        this(new ByteArrayInputStream(encrData));
    }

    /**
     * Byte input is wrapped in a stream and arrives here, paired with a new bc b instance.
     */
    public BcEncryptedDataCollection(InputStream encrInput)
            throws IOException, PGPException {
        super(encrInput, new org.spongycastle.openpgp.operator.bc.b());
    }

    /**
     * A prebuilt collection goes straight to w_2 and is given no b instance.
     */
    public BcEncryptedDataCollection(Collection block)
            throws IOException, PGPException {
        super(block);
    }
}

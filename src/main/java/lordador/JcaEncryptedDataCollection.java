package lordador;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.w_2;

public class JcaEncryptedDataCollection
        extends w_2 {
    public JcaEncryptedDataCollection(byte[] encrData)
            throws IOException, PGPException {
        this(new ByteArrayInputStream(encrData));
    }

    /**
     * Byte input is wrapped in a stream and arrives here, paired with a new jcajce a instance.
     */
    public JcaEncryptedDataCollection(InputStream encrInput)
            throws IOException, PGPException {
        super(encrInput, new org.spongycastle.openpgp.operator.jcajce.a());
    }

    /**
     * A prebuilt collection goes straight to w_2 and is given no a instance.
     */
    public JcaEncryptedDataCollection(Collection block)
            throws IOException, PGPException {
        super(block);
    }
}

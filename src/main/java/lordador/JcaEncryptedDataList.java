package lordador;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.spongycastle.openpgp.PGPObjectFactory;

/**
 * Both constructors end in the stream constructor, which supplies its own new JcaKeyFingerprintCalculator.
 */
public class JcaEncryptedDataList
        extends PGPObjectFactory {
    public JcaEncryptedDataList(byte[] encData) {
        this(new ByteArrayInputStream(encData));
    }

    public JcaEncryptedDataList(InputStream encInput) {
        super(encInput, new org.spongycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator());
    }
}

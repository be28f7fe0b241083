package lordador;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.openpgp.v_2;

public class JcaEncryptedDataDecoder
        extends v_2 {
    /**
     * Static, so every decoder of this class shares this one instance, whether built from bytes or
     * a stream.
     */
    private static org.spongycastle.openpgp.operator.a operatorFactory = new org.spongycastle.openpgp.operator.jcajce.a();

    public JcaEncryptedDataDecoder(byte[] data)
            throws IOException {
        super(data, operatorFactory);
    }

    public JcaEncryptedDataDecoder(InputStream encryptedDataIn)
            throws IOException {
        super(encryptedDataIn, operatorFactory);
    }
}

package lordador;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.spongycastle.openpgp.o_2;

/**
 * Both constructors end in the stream constructor, which supplies its own new jcajce a instance.
 */
public class JcaEncryptedDataList
        extends o_2 {
    public JcaEncryptedDataList(byte[] encData) {
        this(new ByteArrayInputStream(encData));
    }

    public JcaEncryptedDataList(InputStream encInput) {
        super(encInput, new org.spongycastle.openpgp.operator.jcajce.a());
    }
}

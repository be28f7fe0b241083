package mivadex;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.y_2;

public class MivaDexDecoder
    extends y_2
{
    /**
     * Static, so all decoders of this class share one b instance for byte and stream input alike.
     */
    private static org.spongycastle.openpgp.operator.a operatorFactory = new org.spongycastle.openpgp.operator.bc.b();

    public MivaDexDecoder(byte[] input)
        throws IOException, PGPException
    {
        super(input, operatorFactory);
    }

    public MivaDexDecoder(InputStream input)
        throws IOException, PGPException
    {
        super(input, operatorFactory);
    }
}

package mivadex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.z_2;

public class BcKeyRingCollection
    extends z_2
{
    public BcKeyRingCollection(byte[] encodeBytes)
        throws IOException, PGPException
    {
        this(new ByteArrayInputStream(encodeBytes));
    }

    /**
     * Byte input reaches this constructor through a stream; each call creates its own bc b
     * instance.
     */
    public BcKeyRingCollection(InputStream in)
        throws IOException, PGPException
    {
        super(in, new org.spongycastle.openpgp.operator.bc.b());
    }

    /**
     * Already built key rings go to z_2 with no b instance.
     */
    public BcKeyRingCollection(Collection keyRings)
        throws IOException, PGPException
    {
        super(keyRings);
    }
}

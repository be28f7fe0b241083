package app.codec;

import org.apache.commons.codec.DecoderException;

/**
 * byte[] decoder
 *
 */
public interface ByteDecoder extends Decoder2 {

    /**
     * Decodes an "encoded" byte[] and returns a "decoded" byte[].
     *
     * @param source the object to decode, bytes[]
     * @return the decoded source
     * @throws DecoderException A decoder exception can be caused by a whole variety of issues.
     */
    byte[] decode(final byte[] source) throws DecoderException;
}

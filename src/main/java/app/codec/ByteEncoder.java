package app.codec;

import org.apache.commons.codec.EncoderException;

/**
 * byte[] encoder
 *
 */
public interface ByteEncoder extends Encoder2 {

    /**
     * Encodes a "raw" byte[] and returns a "encoded" byte[].
     * <p/>
     * For example, the following would encode a byte[] to a byte[].
     * <pre>
     * byte[] data = ...some data...
     * byte[] encoded = encoder.encode(data);
     * </pre>
     *
     * @param source
     *            byte[] to encode.
     * @return A byte[] containing the encoded data.
     * @throws EncoderException
     *             thrown if the Encoder encounters a failure condition during the encoding process.
     */
    byte[] encode(final byte[] source) throws EncoderException;
}

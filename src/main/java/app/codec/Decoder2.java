package app.codec;

import org.apache.commons.codec.DecoderException;

/**
 * decode any types of data.
 *
 */
public interface Decoder2 {
    /**
     * Accepts any source type; failure is reported as DecoderException.
     */
    Object decode(Object source) throws DecoderException;
}

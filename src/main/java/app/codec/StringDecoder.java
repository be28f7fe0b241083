/*
 * A decoder that adds a string-to-string decode which may throw DecoderException.
 */
package app.codec;

import org.apache.commons.codec.DecoderException;

/**
 * String decoder
 *
 */

public interface StringDecoder extends Decoder2 {

    String decodeString(String source) throws DecoderException;
}

/*
 * An encoder that adds a string-to-string encode which may throw EncoderException.
 */
package app.codec;

import org.apache.commons.codec.EncoderException;

/**
 * String encoder
 *
 */

public interface StringEncoder extends Encoder2 {

    String encodeString(String source) throws EncoderException;
}

package app.codec;

import org.apache.commons.codec.EncoderException;

/**
 * encode any types of data.
 *
 */
public interface Encoder2 {

    /**
     * Encodes an "Object" and returns an "Object". Throws an EncoderException is the generic Object cannot be encoded.
     *
     * @param object Object to encode
     * @return An "encoded" Object
     * @throws EncoderException An encoder exception is thrown if the encoder experiences a failure
     *                          condition during the encoding process.
     */
    Object encode(Object object) throws EncoderException;

}

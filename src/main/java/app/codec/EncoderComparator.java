package app.codec;

import java.util.Comparator;

import org.apache.commons.codec.EncoderException;

/**
 * Utility comparator class for comparing Encoder encodings.
 *
 */
public class EncoderComparator implements Comparator {

    private final StringEncoder encoder;

    /**
     * Create the comparator without an encoder.
     *
     */
    public EncoderComparator() {
        this.encoder = null;
    }

    /**
     * Create the comparator to use the supplied Encoder for encoding then compare the encoded results.
     *
     * @param encoder encoder
     */
    public EncoderComparator(StringEncoder encoder) {
        this.encoder = encoder;
    }

    /**
     * Compares the encodings of two objects; returns 0 if encoding fails.
     *
     * @param obj1 obj1
     * @param obj2 obj2
     * @return compare two objects
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        int result;
        try {
            // Uses the generic encode; both results must be Comparable, or a ClassCastException is
            // thrown.
            Comparable c1 = (Comparable) this.encoder.encode(obj1);
            Comparable c2 = (Comparable) this.encoder.encode(obj2);
            result = c1.compareTo(c2);
        } catch (EncoderException e) {
            // An encoding failure makes the pair compare equal, so such items get no defined
            // order.
            result = 0;
        }
        return result;
    }
}

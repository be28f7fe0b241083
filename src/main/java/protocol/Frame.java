package protocol;

import androidx.annotation.NonNull;

import app.frame.TextHolder;
import app.frame.TextValue;

/**
 * the payload of a request frame: a fixed header of zero fields followed by the command
 */
public final class Frame extends TextHolder implements instruction.FrameHolder {
    private static final String HEADER = "02";
    private static final String ZERO_CODE = "0000";
    private static final String ZERO_BYTES = "00000000";
    private static final String ZERO_CHECKSUM = ZERO_BYTES;
    private static final String ZERO_ADDRESS = ZERO_BYTES;


    @Override
    @NonNull
    public String toString() {
        // The fixed part is 30 hex digits (15 bytes), all zero except the header. Upper-casing
        // also normalizes any lowercase hex in the command text.
        String string = HEADER + ZERO_CODE + ZERO_BYTES + ZERO_ADDRESS + ZERO_CHECKSUM + getText().getValue();
        return string.toUpperCase();
    }

    @Override
    public TextValue getFrame() {
        return getText();
    }
}

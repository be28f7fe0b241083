package constants;

import app.config2.BleConstants;
import app.config3.AppConstants;

/**
 * The sensor screen's fixed inputs: the read command it sends the logger (the text its A5 request frames
 * carry, as the sensor's SendOfRead builds it), and the device password's rule.
 */
public final class InputConstants {
    /** The text of the sensor read that an A5 request frame carries. */
    public static final String KEY = "AT+yzapp=" + AppConstants.DEVICE_MODEL_CODE + ",read";
    public static final String READ_COMMAND = KEY + "\r\n";
    public static final String A5V2_READ_COMMAND = KEY + "\r\n";
    /** The device password: eight characters, as the logger's password check takes it. */
    public static final int MAX_LENGTH = AppConstants.RANDOM_LENGTH;
    /** The device password rule that the sensor screen checks (StringUtils.isWepKey): the logger's, eight hex digits. */
    public static final int wepKeyLength = BleConstants.HexConstants.HEX_LENGTH;
    public static final String wepKeyChars = BleConstants.HexConstants.HEX_CHARS;

    private InputConstants() {
    }
}

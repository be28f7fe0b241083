/*
 * Splits the upper-cased ID with CollectionUtils.splitByWidth at width 2 and reads fixed entries:
 * 25, 26 and 27 give product, manufacturer and serial codes, the range from 28 to length-5 the
 * payload, and a range counted back from the end the checksum. The five parts, concatenated,
 * become the code through setCode.
 */
package devicecode;

import com.draradex.localmodelibrary2.util.CollectionUtils;

import idcode.DeviceCode;

/**
 * 长ID
 *
 */

final public class DeviceCodeLong extends DeviceCode {

    private String productCode;
    private String manufacturerCode;
    private String serialCode;
    private String payload;
    private String checksum;

    public DeviceCodeLong(String id) {
        String[] array = CollectionUtils.splitByWidth(id.toUpperCase(), 2);
        if (CollectionUtils.isEmpty(array)) {
            // An empty split leaves every field null and setCode uncalled; a non-empty split needs
            // at least 28 entries, or indexing throws.
            return;
        }
        productCode = array[25];
        manufacturerCode = array[26];
        serialCode = array[27];
        parsePayload(array);
        parseChecksum(array);
        setCode(productCode + manufacturerCode + serialCode + payload + checksum);
    }

    private void parseChecksum(String[] array) {
        checksum = CollectionUtils.joinRange(array, array.length-4, array.length-3);
    }

    private void parsePayload(String[] array) {
        payload = CollectionUtils.joinRange(array, 28, array.length-5);
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPayload() {
        return payload;
    }

    public String getSerialCode() {
        return serialCode;
    }

}

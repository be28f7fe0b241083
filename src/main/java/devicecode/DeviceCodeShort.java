/*
 * Splits the upper-cased ID with CollectionUtils.splitByWidth at width 2 and reads fixed entries:
 * 25 and 26 for product and manufacturer codes, ranges 27–28 and 29–30 for serial code and
 * payload, and a range counted back from the end for the checksum, concatenating all into the
 * code.
 */
package devicecode;

import com.draradex.localmodelibrary2.util.CollectionUtils;

import idcode.DeviceCode;

/**
 * 短ID
 *
 */

final public class DeviceCodeShort extends DeviceCode {

    private String productCode;
    private String manufacturerCode;
    private String serialCode;
    private String payload;
    private String checksum;

    public DeviceCodeShort(String id) {
        String[] array = CollectionUtils.splitByWidth(id.toUpperCase(), 2);
        if (CollectionUtils.isEmpty(array)) {
            // On an empty split, fields stay null and no code is set.
            return;
        }
        productCode = array[25];
        manufacturerCode = array[26];
        serialCode = CollectionUtils.joinRange(array, 27, 28);
        payload = CollectionUtils.joinRange(array, 29, 30);
        parseChecksum(array);
        setCode(productCode + manufacturerCode + serialCode + payload + checksum);
    }

    private void parseChecksum(String[] array) {
        checksum = CollectionUtils.joinRange(array, array.length - 4, array.length - 3);
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getProductCode() {
        return productCode;
    }

}

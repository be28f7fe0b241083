/*
 * Parses a space-free hex frame into prefix, function code, version, data and checksum by
 * upper-casing it and splitting it into two-character pairs. It then stores those five parts,
 * joined in that order, as the TextValue value. The fixed pair positions 25, 26 and 27 and the
 * offsets from the tail define the layout the getters expose.
 */
package protocol2;

import com.draradex.localmodelibrary2.util.CollectionUtils;

import app.frame.TextValue;

public class DataFrame extends TextValue {
    private String prefix;
    private String code;
    private String version;
    private String data;
    private String checksum;

    /**
     *
     * @param value 无空格
     */
    public DataFrame(String value) {
        String upperStr = value.toUpperCase();
        String[] array = CollectionUtils.splitByWidth(upperStr, 2);
        // An empty split leaves every field null and the value unset. A non-empty split needs at
        // least 28 pairs, or the fixed indexing throws ArrayIndexOutOfBoundsException.
        if (CollectionUtils.isEmpty(array)) {
            return;
        }
        // 获取帧前缀
        this.prefix = array[25];
        // 获取功能码
        this.code = array[26];
        // 获取版本号
        this.version = array[27];
        // 获取数据段
        this.parseData(array);
        // 获取校验码
        this.parseChecksum(array);
        // 拼接
        StringBuilder builder = new StringBuilder();
        builder.append(this.prefix).append(this.code).append(this.version).append(this.data).append(this.checksum);
        super.setValue(builder.toString());
    }

    private void parseChecksum(String[] array) {
        this.checksum = CollectionUtils.joinRange(array, array.length - 4, array.length - 3);
    }

    /**
     * 将报文数据位截取成的String数组，剔除非数据位之后，拼接数据段
     *
     * @param array 除掉空格之后的字符串数组
     */
    private void parseData(String[] array) {
        // Data begins at pair 28, just after the version pair.
        this.data = CollectionUtils.joinRange(array, 28, array.length - 5);
    }

    public String getCode() {
        return this.code;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getData() {
        return this.data;
    }

    public String getVersion() {
        return this.version;
    }

}

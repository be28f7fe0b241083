/*
 * Holds the fields of one frame as hex text. toString joins them in a fixed order and upper-cases
 * the result, and toBytes turns that string into bytes through HexUtils. The content is rendered
 * through TextHolder's toString, which writes its text value. No field is checked, so the byte
 * form is whatever the fields hold.
 */
package app.frame;

import androidx.annotation.NonNull;

import com.draradex.localmodelibrary2.util.HexUtils;

public class Frame {
    private String code;
    private String serial;
    private String channel;
    private String model;
    private String version;
    private TextHolder content;
    private String crcHigh;
    private String crcLow;

    /**
     * The bytes follow toString exactly, so changing the field order there changes the encoded
     * frame.
     */
    public final byte[] toBytes() {
        return HexUtils.hexToBytes(toString());
    }

    public String getCrcHigh() {
        return this.crcHigh;
    }

    public String getChannel() {
        return this.channel;
    }

    public TextHolder getContent() {
        return this.content;
    }

    public String getSerial() {
        return this.serial;
    }

    public String getVersion() {
        return this.version;
    }

    public String getCrcLow() {
        return this.crcLow;
    }

    public String getModel() {
        return this.model;
    }

    public String getCode() {
        return this.code;
    }

    public void setCrcHigh(String str) {
        this.crcHigh = str;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public void setContent(TextHolder textHolder) {
        this.content = textHolder;
    }


    public void setSerial(String str) {
        this.serial = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void setCrcLow(String str) {
        this.crcLow = str;
    }

    public void setModel(String str) {
        this.model = str;
    }

    public void setCode(String str) {
        this.code = str;
    }

    @Override
    @NonNull
    public String toString() {
        // This order defines the frame layout: header fields first, then the content, then the two
        // CRC parts.
        return ((this.code + this.serial + this.channel + this.model + this.version + this.content + this.crcHigh + this.crcLow).toUpperCase());
    }
}

/*
 * Parses frame text into two-character units: units 11 and 12 become type and subtype, and units
 * 13-16, 17-20 and 21-24 are joined into serial, time and status. toString joins them back in that
 * order and appends the inherited text.
 */
package app.frame.parse;

import androidx.annotation.NonNull;

import app.frame.TextHolder;

import com.draradex.localmodelibrary2.util.CollectionUtils;

public final class ParsedFrame extends TextHolder {
    private String status;
    private String serial;
    private String subtype;
    private String time;
    private String type;


    public ParsedFrame(String text) {
        // Upper-casing first makes the fields match regardless of input case; an empty split
        // returns early and leaves every field null.
        String[] splitByWidth = CollectionUtils.splitByWidth(text.toUpperCase(), 2);
        if (CollectionUtils.isEmpty(splitByWidth)) {
            return;
        }
        this.type = splitByWidth[11];
        this.subtype = splitByWidth[12];
        this.serial = CollectionUtils.joinRange(splitByWidth, 13, 16);
        this.time = CollectionUtils.joinRange(splitByWidth, 17, 20);
        this.status = CollectionUtils.joinRange(splitByWidth, 21, 24);
    }

    public String getSubtype() {
        return this.subtype;
    }

    @Override
    @NonNull
    public String toString() {
        return ((this.type + this.subtype + this.serial + this.time + this.status + getText()).toUpperCase());
    }
}

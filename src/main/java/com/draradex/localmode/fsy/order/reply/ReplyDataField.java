package com.draradex.localmode.fsy.order.reply;

import com.draradex.localmode.fsy.order.base.DataField;

import util.ValidationUtils;

/**
 * The data field of a reply: frame type at byte 11 and status at byte 12 ("01" when the inverter
 * answered); the caller sets the business field.
 */
public final class ReplyDataField extends DataField {
    private final String frameType;
    private final String status;

    public ReplyDataField(String source) {
        String[] units = ValidationUtils.splitFixed(source.toUpperCase(), 2);
        frameType = units[11];
        status = units[12];
    }

    public String getFrameType() {
        return frameType;
    }

    public String getStatus() {
        return status;
    }
}

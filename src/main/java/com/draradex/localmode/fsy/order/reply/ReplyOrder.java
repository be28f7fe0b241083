/*
 * Parses received frame text into the order segments by fixed unit positions.
 */
package com.draradex.localmode.fsy.order.reply;

import util.ValidationUtils;

import com.draradex.localmode.fsy.order.base.Order;

public class ReplyOrder extends Order {

    public ReplyOrder(String source) {
        // Uppercased first so segments match the form Order.toString produces; an empty split
        // leaves every segment unset.
        String[] units = ValidationUtils.splitFixed(source.toUpperCase(), 2);
        if (ValidationUtils.isEmptyArray(units)) {
            return;
        }
        setStart(units[0]);
        setDataLength(ValidationUtils.joinRange(units, 1, 2));
        setControlCode(ValidationUtils.joinRange(units, 3, 4));
        setSerial(ValidationUtils.joinRange(units, 5, 6));
        setDeviceSN(ValidationUtils.joinRange(units, 7, 10));
        //TODO, DataField
        setChecksum(units[units.length - 2]);
        setEnd(units[units.length - 1]);
    }
}

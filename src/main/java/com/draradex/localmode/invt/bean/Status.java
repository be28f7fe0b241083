package com.draradex.localmode.invt.bean;

/**
 * A result code (see device.result.ResultCode) with its message.
 */
public class Status {
    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

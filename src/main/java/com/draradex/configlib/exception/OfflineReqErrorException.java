/*
 * Checked exception that carries a failure message plus either an integer error code or a hex
 * reply string, depending on which constructor is used.
 */
package com.draradex.configlib.exception;

public class OfflineReqErrorException extends Exception {

    private int errorCode;

    private String retHexStr;

    public OfflineReqErrorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * This leaves errorCode at 0, so a fresh instance has either a code or a hex string, not both.
     */
    public OfflineReqErrorException(String retHexStr, String message) {
        super(message);
        this.retHexStr = retHexStr;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getRetHexStr() {
        return retHexStr;
    }
}

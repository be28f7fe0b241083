/*
 * LinkingException whose error is always CANCEL, with an optional message; data stays null.
 */
package com.draradex.bleconfig;

/**
 * <p>用户取消配网</p>
 *
 */
public class CancelException extends LinkingException {
    public CancelException() {
        super(LinkingError2.CANCEL);
    }
    public CancelException(String msg) {
        super(LinkingError2.CANCEL, msg);
    }
}

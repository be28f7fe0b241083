/*
 * IOException subtype with a message, caught by any IOException handler.
 */
package com.rentarex.smartfuture.exception;

import java.io.IOException;

public class RetryableApiException extends IOException {

    public RetryableApiException(String str) {
        super(str);
    }

}

/*
 * Checked exception that carries only a message string.
 */
package com.rentarex.smartfuture.exception;

public class ApiException extends Exception {

    public ApiException(String str) {
        super(str);
    }

}

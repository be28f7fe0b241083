/*
 * Unchecked exception carrying a message, thrown without a throws clause.
 */
package com.rentarex.smartfuture.exception;

public class PermissionRefusedNeverAskException extends RuntimeException {

    public PermissionRefusedNeverAskException(String str) {
        super(str);
    }

}

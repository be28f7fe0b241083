/*
 * Unchecked exception carrying a message; callers need not declare it.
 */
package com.rentarex.smartfuture.exception;

public class PermissionRefuseException extends RuntimeException {

    public PermissionRefuseException(String str) {
        super(str);
    }

}

/*
 * Unchecked exception that stores only the caller's message, handed straight to RuntimeException.
 */
package com.draradex.rrgf.exception;

public class PermissionRefusedNeverAskException extends RuntimeException {

    public PermissionRefusedNeverAskException(String message) {

        super(message);
    }

}

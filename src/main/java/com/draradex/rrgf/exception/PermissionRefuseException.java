/*
 * Unchecked exception whose only state is the message passed to its constructor.
 */
package com.draradex.rrgf.exception;

public class PermissionRefuseException extends RuntimeException{
    public PermissionRefuseException(String message) {

        super(message);
    }

}

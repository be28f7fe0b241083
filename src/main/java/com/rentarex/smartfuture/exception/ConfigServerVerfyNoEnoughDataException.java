/*
 * Checked exception with no message or cause, identified only by its type.
 */
package com.rentarex.smartfuture.exception;

public class ConfigServerVerfyNoEnoughDataException extends Exception {

    public ConfigServerVerfyNoEnoughDataException() {
    }

}

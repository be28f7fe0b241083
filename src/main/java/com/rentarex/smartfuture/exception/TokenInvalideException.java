/*
 * IOException subtype holding a message, so IOException catch blocks receive it.
 */
package com.rentarex.smartfuture.exception;

import java.io.IOException;

public class TokenInvalideException extends IOException {

    public TokenInvalideException(String str) {
        super(str);
    }

}

package com.rentarex.smartfuture.module.appAnalysics;

import annotations.Nullable2;

/**
 * getMessage returns exactly the message passed in, possibly null.
 */
public final class ParseError extends Exception {

    @Nullable2
    private final String message;

    public ParseError(@Nullable2 String message) {
        super(message);
        this.message = message;
    }

    @Nullable2
    @Override
    public String getMessage() {
        return this.message;
    }
}

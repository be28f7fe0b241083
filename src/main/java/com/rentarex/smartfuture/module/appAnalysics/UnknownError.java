package com.rentarex.smartfuture.module.appAnalysics;

import annotations.Nullable2;

/**
 * getMessage returns the message given at construction, which may be null.
 */
public final class UnknownError extends Exception{

    @Nullable2
    private final String message;

    public UnknownError(@Nullable2 String message) {
        super(message);
        this.message = message;
    }

    @Nullable2
    @Override
    public String getMessage() {
        return this.message;
    }
}

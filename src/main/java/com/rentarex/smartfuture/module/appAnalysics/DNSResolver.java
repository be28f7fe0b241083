package com.rentarex.smartfuture.module.appAnalysics;

import annotations.Nullable2;

/**
 * getMessage returns exactly the message passed in, null included.
 */
public final class DNSResolver extends Exception {

    @Nullable2
    private final String message;

    public DNSResolver(@Nullable2 String message) {
        super(message);
        this.message = message;
    }

    @Nullable2
    @Override
    public String getMessage() {
        return this.message;
    }
}

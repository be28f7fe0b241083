package com.rentarex.smartfuture.module.appAnalysics;

import annotations.Nullable2;

/**
 * getMessage returns the constructor argument as given, null included.
 */
public final class NetWorkFailed extends Exception {

    @Nullable2
    private final String message;

    public NetWorkFailed(@Nullable2 String message) {
        super(message);
        this.message = message;
    }

    @Nullable2
    @Override
    public String getMessage() {
        return this.message;
    }
}

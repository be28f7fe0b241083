package com.rentarex.smartfuture.module.appAnalysics;

import annotations.Nullable2;

/**
 * getMessage hands back the constructor argument unchanged, including null.
 */
public final class ServerError extends Exception {

    @Nullable2
    private final String message;

    public ServerError(@Nullable2 String message) {
        super(message);
        this.message = message;
    }

    @Nullable2
    @Override
    public String getMessage() {
        return this.message;
    }
}

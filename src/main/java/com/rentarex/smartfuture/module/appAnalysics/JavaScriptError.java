package com.rentarex.smartfuture.module.appAnalysics;

import annotations.Nullable2;

/**
 * getMessage hands back the constructor argument unchanged, possibly null.
 */
public final class JavaScriptError extends Exception {

    @Nullable2
    private final String message;

    public JavaScriptError(@Nullable2 String message) {
        super(message);
        this.message = message;
    }

    @Nullable2
    @Override
    public String getMessage() {
        return this.message;
    }
}

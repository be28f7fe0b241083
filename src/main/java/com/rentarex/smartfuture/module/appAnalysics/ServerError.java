/*
 * Checked exception that saves its nullable message in a private final field and returns it from
 * getMessage.
 */
package com.rentarex.smartfuture.module.appAnalysics;

import org.jetbrains.annotations.Nullable;

public final class ServerError extends Exception {

    @Nullable
    private final String message;

    public ServerError(@Nullable String message) {
        super(message);
        this.message = message;
    }

    @Nullable
    @Override
    public String getMessage() {
        return this.message;
    }
}

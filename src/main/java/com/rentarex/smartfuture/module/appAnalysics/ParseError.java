/*
 * Checked exception keeping the constructor's nullable message in its own field, which getMessage
 * returns directly.
 */
package com.rentarex.smartfuture.module.appAnalysics;

import org.jetbrains.annotations.Nullable;

public final class ParseError extends Exception {

    @Nullable
    private final String message;

    public ParseError(@Nullable String message) {
        super(message);
        this.message = message;
    }

    @Nullable
    @Override
    public String getMessage() {
        return this.message;
    }
}

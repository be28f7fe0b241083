/*
 * Checked exception that stores the nullable message in its own field and hands that field back
 * from getMessage.
 */
package com.rentarex.smartfuture.module.appAnalysics;

import org.jetbrains.annotations.Nullable;

public final class UnknownError extends Exception{

    @Nullable
    private final String message;

    public UnknownError(@Nullable String message) {
        super(message);
        this.message = message;
    }

    @Nullable
    @Override
    public String getMessage() {
        return this.message;
    }
}

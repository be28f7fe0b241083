/*
 * Checked exception that stores the constructor's nullable message in a private field and hands it
 * back from getMessage.
 */
package com.rentarex.smartfuture.module.appAnalysics;

import org.jetbrains.annotations.Nullable;

public final class JavaScriptError extends Exception {

    @Nullable
    private final String message;

    public JavaScriptError(@Nullable String message) {
        super(message);
        this.message = message;
    }

    @Nullable
    @Override
    public String getMessage() {
        return this.message;
    }
}

/*
 * Checked exception that copies its nullable message into a private final field and returns that
 * field from getMessage.
 */
package com.rentarex.smartfuture.module.appAnalysics;

import org.jetbrains.annotations.Nullable;

public final class NetWorkFailed extends Exception {

    @Nullable
    private final String message;

    public NetWorkFailed(@Nullable String message) {
        super(message);
        this.message = message;
    }

    @Nullable
    @Override
    public String getMessage() {
        return this.message;
    }
}

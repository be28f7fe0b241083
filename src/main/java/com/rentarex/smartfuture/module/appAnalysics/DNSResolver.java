/*
 * Checked exception holding a nullable message in its own final field, which getMessage returns
 * instead of the inherited one.
 */
package com.rentarex.smartfuture.module.appAnalysics;

import org.jetbrains.annotations.Nullable;

public final class DNSResolver extends Exception {

    @Nullable
    private final String message;

    public DNSResolver(@Nullable String message) {
        super(message);
        this.message = message;
    }

    @Nullable
    @Override
    public String getMessage() {
        return this.message;
    }
}

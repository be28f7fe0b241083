package com.draradex.regerabusinesskit.model.command;

import annotations.NonNull2;

public abstract class BaseCommand2 {

    @NonNull2
    public abstract byte[] toBytes();

    @NonNull2
    @Override
    public String toString() {
        // Returns an empty string, never null, to keep the non-null contract.
        return "";
    }

}

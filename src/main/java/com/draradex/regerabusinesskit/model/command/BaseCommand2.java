/*
 * Base for commands that serialize to a non-null byte array; toString gives an empty string.
 */
package com.draradex.regerabusinesskit.model.command;

import org.jetbrains.annotations.NotNull;

public abstract class BaseCommand2 {

    @NotNull
    public abstract byte[] toBytes();

    @NotNull
    @Override
    public String toString() {
        return "";
    }

}
